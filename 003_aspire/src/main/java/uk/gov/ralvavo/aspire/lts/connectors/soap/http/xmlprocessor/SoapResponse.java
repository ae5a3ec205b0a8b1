package uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor;

import java.io.OutputStream;

/**
 * Interface providing access to a SOAP response.  It allows access
 * to an output stream to obtain the serialized form of the response.
 */
public interface SoapResponse {

	/**
	 * Result code enumeration
	 */
	enum ResponseCodeEnum {
		/**
		 * HttpSoapResponseImpl maps each constant to an HTTP status. A constant added without a
		 * mapping there leaves the status unchanged.
		 */
		RC_OK,
		RC_CLIENT_FAULT,
		RC_CLIENT_FAULT_BAD_ENDPOINT,
		RC_SERVER_FAULT
	}
	/**
	 * Sets the result code to the supplied value.
	 * 
	 * @param resultCode the result code.
	 */
	public void setResultCode ( ResponseCodeEnum resultCode );

	/**
	 * Sets the content type for the response.
	 * 
	 * @param contentType the content type.
	 */
	public void setContentType ( String contentType );
	
	/**
	 * Returns an {@code OutputStream} providing access to the serialized response.
	 * 
	 * @return the output stream.
	 */
	public OutputStream getStream ();
}
