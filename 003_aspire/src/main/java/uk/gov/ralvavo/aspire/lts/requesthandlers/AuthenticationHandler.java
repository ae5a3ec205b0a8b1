/*
 * Checks the Username in the request metadata. When it is missing or equals the
 * authentication-failure name, it loads a stored XML response from the Authentication directory
 * attribute and sets it as static response data, then returns false. In every other case it
 * returns true. File and parse errors are rethrown as LTSSystemException.
 */
package uk.gov.ralvavo.aspire.lts.requesthandlers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.impl.builder.StAXOMBuilder;

import uk.gov.ralvavo.aspire.esps.lts.logger.AuditLogger;
import uk.gov.ralvavo.aspire.esps.lts.logger.LoggerFactory;
import uk.gov.ralvavo.aspire.lts.LTSSystemException;
import uk.gov.ralvavo.aspire.lts.model.LTSRequest;
import uk.gov.ralvavo.aspire.lts.model.LTSResponse;
import uk.gov.ralvavo.aspire.lts.utils.Constants;

/**
 * AuthenticationHandler Returns a stored error response when the username is
 * missing or is the authentication failure username.
 */
public class AuthenticationHandler extends HandlerChain {
	private AuditLogger logger = LoggerFactory.getAuditLogger();

	protected boolean handleRequest(LTSRequest ltsRequest, LTSResponse ltsResponse) {

		// Expects the metadata map to be set on the request already; the audit line is the
		// namespace, correlation ID and message, separated by tabs.
		logger.audit(ltsRequest.getValidationNamespace() + "\t"
				+ ltsRequest.getMetaData().get("CorrelationID") + "\t"
				+ "Validating payload - User credentials.");

		String username = ltsRequest.getMetaData().get("Username");
		String staticFileDirectory = ltsRequest.getAttribute("Authentication");
		if (username == null) {
			// A missing username is replaced by the fixed name error_auth, so the file read is
			// error_auth.xml in the Authentication directory.
			username = "error_auth";
			try {
				File staticFile = new File(staticFileDirectory + Constants.PATH_SEPARATOR + username + ".xml");
				BufferedInputStream bis = new BufferedInputStream(new FileInputStream(staticFile));
				XMLStreamReader parser = XMLInputFactory.newInstance().createXMLStreamReader(bis);
				StAXOMBuilder builder = new StAXOMBuilder(parser);
				OMElement doc = builder.getDocumentElement();
				ltsResponse.setStaticResponseData(doc);
			} catch (Exception e) {
				throw new LTSSystemException(e);
			}
			return false;

		}
		// Return the stored error response if the username is the authentication failure username
		File staticFile = new File(staticFileDirectory + Constants.PATH_SEPARATOR + username + ".xml");
		// The single & evaluates both sides, so the file's existence is checked even for ordinary
		// usernames. A matching name with no file falls through to true.
		if (staticFile.exists() & username.equals(Constants.AUTH_FAILURE_USERNAME)) {
			try {
				BufferedInputStream bis = new BufferedInputStream(new FileInputStream(staticFile));
				XMLStreamReader parser = XMLInputFactory.newInstance().createXMLStreamReader(bis);
				StAXOMBuilder builder = new StAXOMBuilder(parser);
				OMElement doc = builder.getDocumentElement();
				ltsResponse.setStaticResponseData(doc);
			} catch (Exception e) {
				throw new LTSSystemException(e);
			}
			return false;
		}
		return true;
	}

}
