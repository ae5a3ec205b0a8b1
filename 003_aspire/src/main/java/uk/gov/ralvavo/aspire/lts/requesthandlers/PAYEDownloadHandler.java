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

/**
 * Returns a canned response file chosen by the first four characters of the employer name, e.g.
 * "1234ABC" selects "1234.xml" in the "Static" directory.
 */
public class PAYEDownloadHandler extends HandlerChain {

	private static final String EMPLOYERNAME_ELEMENT = "EmployerName";
	private static final String EMPLOYERNAME_ELEMENT1 = "EmployerName1";

	@Override
	protected boolean handleRequest(LTSRequest request, LTSResponse response)
			throws Exception {

		String employerName = request.getMetaData().get(
				EMPLOYERNAME_ELEMENT);
		String employerName1 = request.getMetaData().get(
				EMPLOYERNAME_ELEMENT1);

		/*
		 * If first value is not available use second value i.e.,"EmployerName1"
		 */
		if (employerName == null) {

			employerName = employerName1;
		}

		/*Extracting 1st 4 characters of employer name i.e.,1234ABC so the 1st 4 characters are 
		 * used to name the response file 
		 */
		String errorNum="";
		// A name shorter than four characters, or none at all, leaves errorNum empty, so the
		// lookup is for a file named only by the extension.
		if (employerName!=null && employerName.length() > 3) {
         errorNum = employerName.substring(0, 4);
		}

		String staticFileDirectory = request.getAttribute("Static");

		/*Reading the appropriate response file based on the 1st 4 characters of employer name element
		 */
		
		File staticFile = new File(staticFileDirectory + Constants.PATH_SEPARATOR + errorNum + ".xml");

		// With no matching file, the request passes only if no errors were recorded earlier.
		if (!staticFile.exists()) {

			return haveWePassed(response.getErrors());
		}
		try {
			BufferedInputStream bis = new BufferedInputStream(new FileInputStream(staticFile));

			OMNode node = OMElementUtils.getOMNode(bis);

			// The file content is returned as an error under "download", and false is returned.
			response.addError("download", node);

			return false;

		} catch (Exception e) {

			throw new LTSSystemException(e);
		}
	}

	/**
	 * True only when no errors have been recorded.
	 */
	private boolean haveWePassed(Map<String, OMNode> errors) {


		if(errors.isEmpty()){

			return true;
		}
		return false;
	}
}
