package uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor.http;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import uk.gov.ralvavo.aspire.esps.lts.logger.AuditLogger;
import uk.gov.ralvavo.aspire.esps.lts.logger.LoggerFactory;
import uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor.SoapResponse;

/**
 * Implementation of the {@code SoapResponse} interface for HTTP responses.
 */
public class HttpSoapResponseImpl implements SoapResponse {

	/** Holds the Servlet HTTP response */
	private HttpServletResponse httpResponse;
    /** Holds the result code enumeration to HTTP Response Code mapping */
	private Map<ResponseCodeEnum,Integer> resultCodeMap;
	
	/** The logger */
	private static AuditLogger logger = LoggerFactory.getAuditLogger();

	/**
	 * Constructor.
	 * @param theHttpResponse the response to adapt.
	 */
	public HttpSoapResponseImpl ( HttpServletResponse theHttpResponse ) {
		
		httpResponse = theHttpResponse;
		
		// Every ResponseCodeEnum constant needs an entry here. Otherwise setResultCode silently
		// leaves the HTTP status unchanged.
		resultCodeMap = new HashMap<ResponseCodeEnum,Integer>();
		resultCodeMap.put(ResponseCodeEnum.RC_OK, HttpServletResponse.SC_OK);
		resultCodeMap.put(ResponseCodeEnum.RC_CLIENT_FAULT, HttpServletResponse.SC_BAD_REQUEST);
		// A bad endpoint gets 404 rather than 400, so it stays distinguishable from a malformed
		// request.
		resultCodeMap.put(ResponseCodeEnum.RC_CLIENT_FAULT_BAD_ENDPOINT, HttpServletResponse.SC_NOT_FOUND);
		resultCodeMap.put(ResponseCodeEnum.RC_SERVER_FAULT, HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
	}
	
	/**
	 * Sets the response code using the SoapResponse-defined enumeration.
	 * @param theResultCode the result code.
	 */
	public void setResultCode ( ResponseCodeEnum theResultCode ) {

		Integer responseCode = resultCodeMap.get(theResultCode);
		// A null or unmapped code is ignored rather than raising an error.
		if ( responseCode != null ) {
			
			httpResponse.setStatus(responseCode);
		}
	}

	/**
	 * Sets the content type associated with the response.
	 * @param theContentType the content type.
	 */
	public void setContentType ( String theContentType ) {
		httpResponse.setContentType(theContentType);
	}

	/**
	 * Gets an output stream to allow the response body to be set.
	 * 
	 * @return the servlet output stream (this is an implementation of OutputStream), or null if it cannot be obtained
	 */
	public OutputStream getStream () {

		ServletOutputStream stream;
		try {
			stream = httpResponse.getOutputStream();
		} catch (IOException e) {
			// An I/O failure is only logged and turned into null, so callers must check for null
			// before writing. An IllegalStateException from getOutputStream is not caught.
			logger.audit("Exception getting the output stream from the SOAP Response", e.toString());
			stream = null;
		}
		return stream;
	}
}
