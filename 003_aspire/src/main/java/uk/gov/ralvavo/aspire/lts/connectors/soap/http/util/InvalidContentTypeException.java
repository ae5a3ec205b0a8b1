package uk.gov.ralvavo.aspire.lts.connectors.soap.http.util;

/**
 * A request's Content-Type header could not be read as a SOAP content type.
 */
public class InvalidContentTypeException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidContentTypeException(String message, Throwable cause) {
		super(message, cause);
	}
}
