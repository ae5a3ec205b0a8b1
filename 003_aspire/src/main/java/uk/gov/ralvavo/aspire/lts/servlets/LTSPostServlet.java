/*
 * Accepts a raw request body as an XML payload, copies it into a FileItem, routes it with or
 * without the taxYear parameter, and writes back the pretty-printed XML response. Every exception
 * is audited and reported as "Request Failed : " followed by its message. The finally block
 * deletes the item whether routing succeeds or fails.
 */
package uk.gov.ralvavo.aspire.lts.servlets;

import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.util.Streams;
import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import uk.gov.ralvavo.aspire.esps.lts.logger.LoggerFactory;
import uk.gov.ralvavo.aspire.lts.LTSException;
import uk.gov.ralvavo.aspire.lts.requestprocessors.LTSRequestController;
import uk.gov.ralvavo.aspire.lts.responder.ResponderException;
import uk.gov.ralvavo.aspire.lts.utils.Constants;
import uk.gov.ralvavo.aspire.lts.utils.MessageResponse;

public class LTSPostServlet extends HttpServlet {

	private static final long serialVersionUID = -1429231510958154205L;

	/* (non-Javadoc)
	 * @see javax.servlet.GenericServlet#init(javax.servlet.ServletConfig)
	 */
	@Override
	public void init(ServletConfig config) throws ServletException {
		// Only delegates; the superclass keeps the config for getServletConfig.
		super.init(config);
	}
	
	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // we dont need to handle get requests!
        System.err.println("HTTP request method 'GET' is not supported");
        PrintWriter out = response.getWriter();
        // No error status is set, so this text is sent with the container's default status.
        out.println("HTTP request method 'GET' is not supported");
   	}
	
	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        
        MessageResponse reqResponse = null;
        FileItem fileItem = null;

        try {
        	
        	List items = null;

            // Create a org.apache.commons.fileupload.FileItem for the payload.
            DiskFileItemFactory fileItemFactory = new DiskFileItemFactory();
            
            // Payloads up to the threshold stay in memory; larger ones go to a temporary file,
            // which the finally block removes.
            fileItemFactory.setSizeThreshold(Constants.MAX_MEMORY_LIMIT);

            // Write payload to local Store
            fileItem = fileItemFactory.createItem("payload", "application/xml", false, null);
            // The true argument closes the item's output stream after copying, which completes the
            // item before routeRequest reads it.
            Streams.copy(request.getInputStream(), fileItem.getOutputStream(), true);

            request.getRemoteHost();
            request.getRequestURL();
            
            // A null or empty value selects the one-argument routeRequest; any non-empty value
            // selects the two-argument form, so one of the two branches always runs.
            String taxYear = request.getParameter("taxYear");
            if ( taxYear == null || taxYear.length() == 0){
            	reqResponse = new LTSRequestController().routeRequest(fileItem);
            }else if (taxYear.length() > 0){
            	reqResponse = new LTSRequestController().routeRequest(fileItem, taxYear);
            }
            

            // Now process this thing!
            response.setContentType("text/html; charset=UTF-8");

            PrintStream responseOut = null;
            // The stream is fetched only after routing succeeds, so routing errors reach
            // handleException before any body is written.
            responseOut = new PrintStream(response.getOutputStream(), true, "UTF-8");
            
	        try{
                Format format = Format.getPrettyFormat();
                XMLOutputter serializer = new XMLOutputter(format);

                // The JDOM document takes precedence over the OM response; when both are null,
                // nothing is written and the body stays empty.
                if (reqResponse.getDocResponse() != null) {
                    serializer.output(reqResponse.getDocResponse(), responseOut);
                }
                else if(reqResponse.getOMResponse() != null){
                	// The OM response is reparsed from its string form so that it gets the same
                	// pretty format; a parse error is not an IOException and reaches the generic
                	// catch.
                	Document responseDoc = new SAXBuilder().build(new StringReader(reqResponse.getOMResponse().toString()));
                        serializer.output(responseDoc, responseOut);
                }

            }catch (IOException ioe) {
            	// Only write failures become a ResponderException; the message text identifies
            	// them in the audit log.
            	throw new ResponderException("Unable to write out the response message", ioe);
              }
        } catch(LTSException ltse){
            handleException(ltse, request, response);
        } catch (Exception e) {
            handleException(e, request, response);
        } finally {
            // A body over the threshold sits in a temporary file until the item is deleted.
            if (fileItem != null) {
                fileItem.delete();
            }
        }
	}
	
    /**
     * Audits the exception with namespace and correlation id when it is an LTSException, and with
     * nulls otherwise, then logs the stack trace. It appends "Request Failed : " plus the message
     * to the response; a null message prints as "Request Failed : null". No content type is set
     * here, so the response keeps whatever doPost had already set, if anything.
     */
    private void handleException(Exception e, HttpServletRequest request, HttpServletResponse response) throws IOException{
        if(e instanceof LTSException){
            LTSException ltse = (LTSException)e;
            LoggerFactory.getAuditLogger().audit(request.getRemoteHost(), ltse.getNamespace(), ltse.getCorrelationId(), "EXCEPTION: ");
        }
        else{
            LoggerFactory.getAuditLogger().audit(request.getRemoteHost(), null, null, "EXCEPTION: ");
        }
        e.printStackTrace(new PrintStream(LoggerFactory.getAuditLogger().getLogStream()));
        try{ 
        	response.getOutputStream().print("Request Failed : " + e.getMessage());
        }
        catch(IOException ioe){
            // A failure while reporting is only logged, so it does not hide the original
            // exception.
            LoggerFactory.getAuditLogger().audit(request.getRemoteHost(), null, null, "Exception while trying to write previous Exception message to the response OutputStream: ");
            ioe.printStackTrace(new PrintStream(LoggerFactory.getAuditLogger().getLogStream()));
        }
    }
}
