/*
 * Supplies the element name and namespace that the parent SOAP composer wraps around submission
 * replies; all other behaviour is inherited.
 */
package uk.gov.ralvavo.aspire.lts.composers.soap.emcs;

import uk.gov.ralvavo.aspire.lts.composers.soap.SoapMessageComposer;

public class SubmissionMessageComposer extends SoapMessageComposer {

	public static final String HMRC_SOAP_WRAPPER_ELEMENT = "HMRCSOAPResponse";
	public static final String HMRC_SOAP_WRAPPER_NAMESPACE = "http://www.inlandrevenue.gov.uk/SOAP/Response/2";

	@Override
	public String getResponseWrapperElement() {
		return HMRC_SOAP_WRAPPER_ELEMENT;
	}

	@Override
	public String getResponseWrapperNamespace() {
		return HMRC_SOAP_WRAPPER_NAMESPACE;
	}
}
