package hmrc.validator;

import bizrules.AbstractElementProcessor;

import ericResponse.output.IREnvelopeDetails;

import java.util.HashMap;
import java.util.Map;

import xmldoc.Attribute;

/**
 * Collects the IR header of the IR envelope in one namespace.
 */
public class StandardIREnvelopeCollector extends AbstractElementProcessor implements IREnvelopeDetails {

	private final String namespace;
	private final Map<String, String> keys = new HashMap<String, String>();
	private String keyType;
	private String periodEnd;
	private String irMark;

	public StandardIREnvelopeCollector(String namespace) {
		this.namespace = namespace;
	}

	protected void initializeValueBindings() {
		getValueBinder().add("/IRenvelope/IRheader/Keys/Key", "key");
		getValueBinder().add("/IRenvelope/IRheader/PeriodEnd", "periodEnd");
		getValueBinder().add("/IRenvelope/IRheader/IRmark", "IRmark");
	}

	protected void initializeEventBindings() {
	}

	protected String[] getApplicableNamespaces() {
		return new String[] {namespace};
	}

	public void setKey(Attribute[] attributes) {
		keyType = null;
		for (Attribute attribute : attributes) {
			if ("Type".equals(attribute.getLocalName())) {
				keyType = attribute.getValue();
			}
		}
	}

	public void setKey(String value) {
		keys.put(keyType, value);
	}

	public void setPeriodEnd(String periodEnd) {
		this.periodEnd = periodEnd;
	}

	public void setIRmark(String irMark) {
		this.irMark = irMark;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getKey(String type) {
		return keys.get(type);
	}

	public String getPeriodEnd() {
		return periodEnd;
	}

	public String getIRmark() {
		return irMark;
	}
}
