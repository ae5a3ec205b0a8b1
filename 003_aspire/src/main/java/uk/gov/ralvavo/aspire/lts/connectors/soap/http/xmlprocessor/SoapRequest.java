package uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor;

import java.io.InputStream;

/**
 * Interface providing access to a SOAP request.  It allows access
 * to an input stream to obtain the serialized form of the request.
 */
public interface SoapRequest {

	/**
	 * Returns the content type of request.
	 * 
	 * @return the content type.
	 */
	public String getContentType ();
	
	/**
	 * Returns an {@code InputStream} providing access to the serialized request.
	 * 
	 * @return the input stream.
	 */
	public InputStream getStream ();
}
