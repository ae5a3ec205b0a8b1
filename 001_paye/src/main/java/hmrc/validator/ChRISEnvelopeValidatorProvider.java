/*
 * Binds the shared envelope check to the SOAP 1.2 namespace; its IR namespaces live in one static
 * set for all instances, read when the namespace is provisioned, so later registrations still
 * count.
 */
package hmrc.validator;

import java.util.HashSet;
import java.util.Set;

/**
 * ChRIS's SOAP 1.2 envelope: the IR envelope sits in /Envelope/Body.
 */
public class ChRISEnvelopeValidatorProvider extends AbstractEnvelopeValidatorProvider {

	public static final String SOAP_12_NAMESPACE = "http://www.w3.org/2003/05/soap-envelope";

	private static final Set<String> IR_NAMESPACES = new HashSet<String>();

	public ChRISEnvelopeValidatorProvider() {
		super(SOAP_12_NAMESPACE, "/Envelope/Body", IR_NAMESPACES);
	}

	public static void addIRNamespace(String irNamespace) {
		addIRNamespace(IR_NAMESPACES, irNamespace);
	}
}
