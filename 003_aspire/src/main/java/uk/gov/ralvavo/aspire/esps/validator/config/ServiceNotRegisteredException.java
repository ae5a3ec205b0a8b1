package uk.gov.ralvavo.aspire.esps.validator.config;

/**
 * A submission's namespace has no entry in the validator configuration. The message is that
 * namespace, or null when the submission has none.
 */
public class ServiceNotRegisteredException extends Exception {

	private static final long serialVersionUID = 1L;

	public ServiceNotRegisteredException(String namespace) {
		super(namespace);
	}
}
