/*
 * Looks up a stored XML error document chosen by a four-character slice of the request's AORef (or
 * AORef1) metadata. It reads the file from the directory in the request's Static attribute. If the
 * file exists, its parsed content is added to the response under the key download and the handler
 * returns false. Otherwise the result depends only on whether the response already holds errors.
 */
package uk.gov.ralvavo.aspire.lts.requesthandlers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

import org.apache.axiom.om.OMNode;

import uk.gov.ralvavo.aspire.lts.LTSSystemException;
import uk.gov.ralvavo.aspire.lts.model.LTSRequest;
import uk.gov.ralvavo.aspire.lts.model.LTSResponse;
import uk.gov.ralvavo.aspire.lts.utils.Constants;
import uk.gov.ralvavo.aspire.lts.utils.OMElementUtils;

public class RTIDownloadHandler extends HandlerChain {
	   private static final String AOREF_ELEMENT = "AORef";
	   private static final String AOREF_ELEMENT1 = "AORef1";

@Override
	protected boolean handleRequest(LTSRequest request, LTSResponse response) throws Exception {
		
		        String AOREF = request.getMetaData().get(AOREF_ELEMENT);
		        String AOREF1 = request.getMetaData().get(AOREF_ELEMENT1);
		        
		        // AORef takes precedence, and AORef1 is used only when AORef is absent.
		        if (AOREF == null) AOREF = AOREF1;
		        
		        String errorNum = null;
		        if (AOREF != null){
		        	// substring(5, 9) needs at least 9 characters, and this check demands at least
		        	// 10; for example, 123PA45678X yields 4567.
		        	if (AOREF.length() <= 9) throw new LTSSystemException("AOREF Incorrect Format");
		        	errorNum = AOREF.substring(5, 9);
		        }

		        String staticFileDirectory = request.getAttribute ("Static");
		        File staticFile = new File(staticFileDirectory+Constants.PATH_SEPARATOR+errorNum+".xml");
		        
		        // No matching file means no stored error applies, so the outcome rests on errors
		        // already in the response.
		        if (!staticFile.exists()) return haveWePassed (response.getErrors());
		        try{
		            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(staticFile));
		        	OMNode node = OMElementUtils.getOMNode(bis);

		            	response.addError("download", node);
			            return false;

		            }catch(Exception e){
		            		throw new LTSSystemException (e);
		            }
	    }

/**
 * True only when the error map is empty.
 */
private boolean haveWePassed (Map<String,OMNode> errors){
		        	if (errors.isEmpty()) return true;
		return false;	
}
}
