package uk.gov.ralvavo.aspire.esps.validator.config;

/**
 * The validator configuration, or an artefact it names, cannot be read.
 */
public class ConfigurationException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConfigurationException(String message) {
		super(message);
	}

	public ConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}
}
