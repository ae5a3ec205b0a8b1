package com.gsl.docValidator;

import xmldoc.util.EntityResolver;

/**
 * Supplies the schemas, processors and rules for the namespaces it knows. The validator calls
 * init once before reading, provisionNamespace for each namespace the first time it meets it
 * (the provider acts only on its own), and destroy when done.
 */
public interface ValidatorProvider {

	/**
	 * May return null when the provider validates no namespace against a schema.
	 */
	public EntityResolver getEntityResolver(ValidationParams params);

	public void init(DocumentValidatorImplementor validator);

	public void provisionNamespace(String namespace, DocumentValidatorImplementor validator);

	public void destroy();
}
