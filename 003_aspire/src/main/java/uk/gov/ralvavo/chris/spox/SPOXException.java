package uk.gov.ralvavo.chris.spox;

/**
 * Unchecked exception of the SPOX parser and its listeners. A listener may throw it (or a
 * subclass) from any event; {@link XMLHandler#readXML(java.io.InputStream)} then lets it pass
 * unchanged. Input that cannot be parsed is reported with this class, the parser's error kept as
 * the cause.
 */
public class SPOXException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public SPOXException(String message) {
		super(message);
	}

	public SPOXException(String message, Throwable cause) {
		super(message, cause);
	}
}
