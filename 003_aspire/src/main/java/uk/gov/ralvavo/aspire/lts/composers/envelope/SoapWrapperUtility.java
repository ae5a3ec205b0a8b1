/*
 * Places a response element inside a SOAP 1.2 Envelope and Body under the prefix soapenv. The
 * element goes either directly into Body or inside a named wrapper element in a namespace the
 * caller gives. Each call builds a new envelope from the instance's shared Axiom factory.
 */
package uk.gov.ralvavo.aspire.lts.composers.envelope;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;

public class SoapWrapperUtility {

	OMFactory factory = OMAbstractFactory.getOMFactory();
		
	/**
	 * Single-level form: the message becomes the only child of Body.
	 */
	public OMElement wrapSoapEnvelope(OMElement responseMessage) {
		
		OMNamespace  soap12namespace= factory.createOMNamespace("http://www.w3.org/2003/05/soap-envelope", "soapenv");
		OMElement envelope = factory.createOMElement("Envelope", soap12namespace);
			OMElement body = factory.createOMElement("Body", soap12namespace, envelope);
			body.addChild(responseMessage);
		return envelope;
	}
	
	/**
	 * The wrapper element takes the given namespace as its default, with an empty prefix. The
	 * result nests Envelope, Body, the wrapper, then the message.
	 */
	public OMElement wrapSoapEnvelope(OMElement responseMessage, String responseWrapperElement, String responseWrapperNamespace) {
		
		OMNamespace soap12namespace = factory.createOMNamespace("http://www.w3.org/2003/05/soap-envelope", "soapenv");
		OMNamespace responseNamespace = factory.createOMNamespace(responseWrapperNamespace,"");
		
		OMElement envelope = factory.createOMElement("Envelope", soap12namespace);
			OMElement body = factory.createOMElement("Body", soap12namespace, envelope);
				OMElement responseWrapper = factory.createOMElement(responseWrapperElement,responseNamespace,body);
				responseWrapper.addChild(responseMessage);
		
		return envelope;
		
	}
	
}
