/*
 * Checked exception that carries an optional namespace and correlation id alongside the usual
 * message and cause; every shorter constructor fills the parts it lacks with null.
 */
package uk.gov.ralvavo.aspire.lts;

public class LTSException extends Exception {

	static final long serialVersionUID = 1317044945410L;

	private final String namespace;
	private final String correlationId;

	public LTSException(String message) {
		this(message, null, null, null);
	}

	public LTSException(Throwable cause) {
		this(null, cause, null, null);
	}

	public LTSException(String message, Throwable cause) {
		this(message, cause, null, null);
	}

	public LTSException(String message, String namespace, String correlationId) {
		this(message, null, namespace, correlationId);
	}

	public LTSException(Throwable cause, String namespace, String correlationId) {
		this(null, cause, namespace, correlationId);
	}

	/**
	 * All other constructors end here, so namespace and correlationId stay null unless passed, and
	 * callers must allow for null from the getters.
	 */
	public LTSException(String message, Throwable cause, String namespace,
			String correlationId) {
		super(message, cause);
		this.namespace = namespace;
		this.correlationId = correlationId;
	}

	public String getNamespace() {
		return this.namespace;
	}

	public String getCorrelationId() {
		return this.correlationId;
    	}
    }
