/*
 * Supplies the element name and namespace that the parent SOAP composer wraps around
 * pre-validate-trader replies; every composing step is inherited unchanged.
 */
package uk.gov.ralvavo.aspire.lts.composers.soap.emcs;

import uk.gov.ralvavo.aspire.lts.composers.soap.SoapMessageComposer;

public class PreValidateTraderMessageComposer extends SoapMessageComposer {

	public static final String PREVALIDATETRADER_WRAPPER_ELEMENT = "PreValidateTraderResponse";
	public static final String PREVALIDATETRADER_WRAPPER_NAMESPACE = "http://www.govtalk.gov.uk/taxation/EMCS/PreValidateTraderResponse/1";

	@Override
	public String getResponseWrapperElement() {
		return PREVALIDATETRADER_WRAPPER_ELEMENT;
	}

	@Override
	public String getResponseWrapperNamespace() {
		return PREVALIDATETRADER_WRAPPER_NAMESPACE;
	}
}
