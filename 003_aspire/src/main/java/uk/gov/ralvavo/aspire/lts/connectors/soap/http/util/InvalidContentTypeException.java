package uk.gov.ralvavo.aspire.lts.connectors.soap.http.util;

/**
 * Exception representing that a content type could not be parsed.
 */
public class InvalidContentTypeException extends Exception {

	/** The serialVersionUID */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 * @param theMessage message for the exception.
	 * @param cause the cause of the exception
	 */
	public InvalidContentTypeException(String theMessage, Throwable cause) {
		super(theMessage, cause);
	}
}
