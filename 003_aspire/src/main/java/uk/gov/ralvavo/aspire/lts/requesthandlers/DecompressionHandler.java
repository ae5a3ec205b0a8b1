package uk.gov.ralvavo.aspire.lts.requesthandlers;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.axiom.om.OMNode;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;

import uk.gov.ralvavo.aspire.lts.model.LTSRequest;
import uk.gov.ralvavo.aspire.lts.model.LTSResponse;
import uk.gov.ralvavo.aspire.lts.spox.DecompressionDataListener;
import uk.gov.ralvavo.aspire.lts.spox.MultipleCompressedElementsException;
import uk.gov.ralvavo.aspire.lts.utils.Constants;
import uk.gov.ralvavo.aspire.lts.utils.OMElementUtils;
import uk.gov.ralvavo.chris.spox.Listener;
import uk.gov.ralvavo.chris.spox.XMLHandler;

/**
 * DecompressionHandler Class for handling decompression.
 */
public class DecompressionHandler  extends HandlerChain 
{
	public static final String COMPRESSED_PART_XPATH_PROPERTY = "CompressedPartXPath",
							   COMPRESSION_TYPE_ATTRIBUTE_NAME_PROPERTY = "CompressionTypeAttributeName",
							   COMPRESSION_SIZE_CHECK_IND = "CompressionSizeCheckInd",
							   COMPRESSION_SIZE_LIMIT = "CompressionSizeLimit",
							   ALTERNATIVE_MULTI_COMPRESSED_PARTS_ERROR = "AlternateMultiCompressedPartsError";
	
	
	
	protected boolean handleRequest(LTSRequest ltsRequest, LTSResponse ltsResponse) throws Exception {
		
		Properties config = ltsRequest.getConfig();
		
		// create a factory for disk-based file items
        DiskFileItemFactory fileItemFactory = new DiskFileItemFactory();
        // Content above 1,048,576 bytes (1024*1024) is written to a temporary file instead of
        // memory.
        fileItemFactory.setSizeThreshold(Constants.MAX_MEMORY_LIMIT);
        FileItem fileItem = fileItemFactory.createItem("payload", "text/xml", false, null);
        
        OutputStream out = fileItem.getOutputStream();
        
        DecompressionDataListener decompressionListener = new DecompressionDataListener(out,
        																				determineSubmissionCompressionXPath(ltsRequest), 
        																				config.getProperty(COMPRESSION_TYPE_ATTRIBUTE_NAME_PROPERTY));
        
        boolean compSizeCheckPass = true;
        
        try
        {
        	// Create the streaming Compression listener and register it with a handler
        	XMLHandler handler = new XMLHandler(new Listener[]{decompressionListener});
		
        	// The original payload is read here. The decompressed payload does not exist until
        	// this succeeds.
        	handler.readXML(ltsRequest.getOriginalPayloadInputStream());
		
        }
        catch(MultipleCompressedElementsException mcee)
        {
        	OMNode error;
        	
        	// the configuration selects which error is reported for multiple compressed parts
        	if("Y".equalsIgnoreCase(config.getProperty(ALTERNATIVE_MULTI_COMPRESSED_PARTS_ERROR)))
        	{
        		String msgText = "Invalid content found at element 'CompressedPart'"; // 4065
				error = OMElementUtils.getErrorNode("4065", "business", msgText, "CompressedPart");
        	}
        	else
        	{
        		String msgText = "Your submission is not in the correct format - please contact your software supplier and quote Error Code 6010.";
				error = OMElementUtils.getErrorNode("6010", "schema-validation", msgText, mcee.getXPath());
        	}
        	
        	ltsResponse.addError("compression", error);
        	
        	return false;
        }
        catch(Exception e)
        {
        	String msgText = "Failure to process the compressed file";
        	OMNode error = OMElementUtils.getErrorNode("7521", "business", msgText, "CompressedPart");
        	ltsResponse.addError("compression", error);
        	
        	return false;
        }
        finally
        {
        	try
        	{
        		// The stream must be closed before the item is handed on, so that its content and
        		// getSize() are complete.
        		out.close();
        	}
        	catch(IOException ioe)
        	{
        		ioe.printStackTrace(System.err);
        	}
        }
        
        //add the decompressed payload to the request to be used later in the chain
        ltsRequest.setDecompressedPayload(fileItem);
        
        // compressed data needs to get checked for its size
        if(decompressionListener.getCompressedSubmissionFlag() // only do if the payload had a compressed part
        		&& "ON".equalsIgnoreCase(config.getProperty(COMPRESSION_SIZE_CHECK_IND))
        		&& fileItem.getSize()>Long.parseLong(config.getProperty(COMPRESSION_SIZE_LIMIT)))
        {
        	String msgText = "Decompressed file size exceeds 100MB";
        	OMNode error = OMElementUtils.getErrorNode("7062", "business", msgText, "CompressedPart");
        	ltsResponse.addError("compression", error);
        	
        	compSizeCheckPass = false;
        }
		
		return compSizeCheckPass;
	}

	/*
	 * Need to be able to determine the XPath for the decompressed submission in order
	 * to be able to populate the compressed file with the correct piece of the payload
	 */
	public String determineSubmissionCompressionXPath(LTSRequest ltsRequest)
	{
		return ltsRequest.getConfig().getProperty(COMPRESSED_PART_XPATH_PROPERTY);
	}
}
