/*
 * Adds to the envelope check, for the GovTalk namespace only, an element processor that copies the
 * header's message class and correlation ID into the delegate's GovTalkHeaderDetails while the
 * document is read. HMRCValidationDelegate later writes those values into its response header. IR
 * namespaces live in one static set shared by all instances.
 */
package hmrc.validator;

import bizrules.AbstractElementProcessor;

import com.gsl.docValidator.DocumentValidatorImplementor;

import java.util.HashSet;
import java.util.Set;

/**
 * The GovTalk envelope: the IR envelope sits in /GovTalkMessage/Body. It also
 * collects the GovTalk header details of an HMRC delegate.
 */
public class GatewayEnvelopeValidatorProvider extends AbstractEnvelopeValidatorProvider {

	public static final String GOVTALK_NAMESPACE = "http://www.govtalk.gov.uk/CM/envelope";

	private static final Set<String> IR_NAMESPACES = new HashSet<String>();

	public GatewayEnvelopeValidatorProvider() {
		super(GOVTALK_NAMESPACE, "/GovTalkMessage/Body", IR_NAMESPACES);
	}

	public static void addIRNamespace(String irNamespace) {
		addIRNamespace(IR_NAMESPACES, irNamespace);
	}

	@Override
	public void provisionNamespace(String namespace, DocumentValidatorImplementor validator) {
		// The envelope rule is added first, whatever the delegate's type.
		super.provisionNamespace(namespace, validator);
		if (GOVTALK_NAMESPACE.equals(namespace) && validator.getDelegate() instanceof HMRCValidationDelegate) {
			final Object details = ((HMRCValidationDelegate) validator.getDelegate()).getGovTalkHeaderDetails();
			validator.addElementProcessor(new AbstractElementProcessor() {
				protected void initializeValueBindings() {
					// Each XPath's text is bound to the named property of the one details object
					// the delegate keeps.
					getValueBinder().add("/GovTalkMessage/Header/MessageDetails/Class", "messageClass", details);
					getValueBinder().add("/GovTalkMessage/Header/MessageDetails/CorrelationID", "correlationID", details);
				}

				protected void initializeEventBindings() {
				}

				protected String[] getApplicableNamespaces() {
					return new String[] {GOVTALK_NAMESPACE};
				}
			});
		}
	}
}
