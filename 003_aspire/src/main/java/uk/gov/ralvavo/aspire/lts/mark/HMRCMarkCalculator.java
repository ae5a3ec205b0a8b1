package uk.gov.ralvavo.aspire.lts.mark;

import java.util.Collections;
import java.util.Map;

/**
 * Calculates the HMRCmark of a SOAP submission, as the receipt built by HMRCMarkHandler
 * describes it: the same digest as the IRmark, taken over soap:Envelope/soap:Body. The mark is
 * not inside the Body, so nothing is left out. The namespace argument is not used (callers pass
 * null).
 */
public class HMRCMarkCalculator extends IRMarkCalculator {

	@Override
	protected String getXPath() {
		return "count(ancestor-or-self::node()|//soap:Envelope/soap:Body)=count(ancestor-or-self::node())";
	}

	@Override
	protected Map<String, String> getXPathNamespaces() {
		return Collections.singletonMap("soap", "http://www.w3.org/2003/05/soap-envelope");
	}
}
