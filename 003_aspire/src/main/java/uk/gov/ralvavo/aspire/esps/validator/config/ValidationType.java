package uk.gov.ralvavo.aspire.esps.validator.config;

/**
 * The kind of validation configured for a namespace, and the type of the errors it raises.
 */
public enum ValidationType {

	/** Validation against the namespace's XSD. */
	SCHEMA
}
