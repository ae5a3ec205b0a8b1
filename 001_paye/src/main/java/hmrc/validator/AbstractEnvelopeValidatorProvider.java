package hmrc.validator;

import com.gsl.docValidator.DocumentValidatorImplementor;
import com.gsl.docValidator.ValidationParams;
import com.gsl.docValidator.ValidatorProvider;

import hmrc.validator.rules.IREnvelopeRule;

import java.util.Set;

import xmldoc.util.EntityResolver;

/**
 * Checks that a document in an outer envelope carries an IR envelope, in one of the IR
 * namespaces registered for that envelope, directly below the envelope's body.
 */
public abstract class AbstractEnvelopeValidatorProvider implements ValidatorProvider {

	private final String envelopeNamespace;
	private final String bodyXPath;
	private final Set<String> irNamespaces;

	protected AbstractEnvelopeValidatorProvider(String envelopeNamespace, String bodyXPath, Set<String> irNamespaces) {
		this.envelopeNamespace = envelopeNamespace;
		this.bodyXPath = bodyXPath;
		this.irNamespaces = irNamespaces;
	}

	/**
	 * The envelope itself is not validated against a schema here.
	 */
	public EntityResolver getEntityResolver(ValidationParams params) {
		return null;
	}

	public void init(DocumentValidatorImplementor validator) {
	}

	public void provisionNamespace(String namespace, DocumentValidatorImplementor validator) {
		if (envelopeNamespace.equals(namespace)) {
			String[] namespaces;
			synchronized (irNamespaces) {
				namespaces = irNamespaces.toArray(new String[irNamespaces.size()]);
			}
			validator.addBusinessRule(new IREnvelopeRule(namespaces, bodyXPath));
		}
	}

	public void destroy() {
	}

	/**
	 * A null namespace (a year no mapping covers) is ignored.
	 */
	protected static void addIRNamespace(Set<String> irNamespaces, String irNamespace) {
		if (irNamespace != null) {
			synchronized (irNamespaces) {
				irNamespaces.add(irNamespace);
			}
		}
	}
}
