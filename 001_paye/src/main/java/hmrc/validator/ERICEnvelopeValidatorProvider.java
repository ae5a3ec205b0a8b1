/*
 * Binds the shared envelope check to the SOAP 1.1 namespace; its IR namespaces live in one static
 * set for all instances, read when the namespace is provisioned, so later registrations still
 * count.
 */
package hmrc.validator;

import java.util.HashSet;
import java.util.Set;

/**
 * ERIC's SOAP 1.1 envelope: the IR envelope sits in /Envelope/Body.
 */
public class ERICEnvelopeValidatorProvider extends AbstractEnvelopeValidatorProvider {

	public static final String SOAP_11_NAMESPACE = "http://schemas.xmlsoap.org/soap/envelope/";

	private static final Set<String> IR_NAMESPACES = new HashSet<String>();

	public ERICEnvelopeValidatorProvider() {
		super(SOAP_11_NAMESPACE, "/Envelope/Body", IR_NAMESPACES);
	}

	public static void addIRNamespace(String irNamespace) {
		addIRNamespace(IR_NAMESPACES, irNamespace);
	}
}
