package uk.gov.ralvavo.chris.utils.streaming;

/**
 * Raised when data cannot be turned into, or read from, a stream.
 */
public class StreamingException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param msg the message
	 * @param cause the exception that caused this one
	 */
	public StreamingException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
