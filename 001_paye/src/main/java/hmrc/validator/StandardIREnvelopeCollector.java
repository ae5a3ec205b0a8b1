/*
 * Collects the period end and IR mark from the IR header of a document in the one namespace given
 * to the constructor, and exposes them through IREnvelopeDetails.
 */
package hmrc.validator;

import bizrules.AbstractElementProcessor;

import ericResponse.output.IREnvelopeDetails;

/**
 * Collects the IR header of the IR envelope in one namespace.
 */
public class StandardIREnvelopeCollector extends AbstractElementProcessor implements IREnvelopeDetails {

	private final String namespace;
	private String periodEnd;
	private String irMark;

	public StandardIREnvelopeCollector(String namespace) {
		this.namespace = namespace;
	}

	protected void initializeValueBindings() {
		getValueBinder().add("/IRenvelope/IRheader/PeriodEnd", "periodEnd");
		// "IRmark" matches the setter setIRmark rather than the field name irMark.
		getValueBinder().add("/IRenvelope/IRheader/IRmark", "IRmark");
	}

	/**
	 * No events are bound; the two header values are all that is collected.
	 */
	protected void initializeEventBindings() {
	}

	protected String[] getApplicableNamespaces() {
		// Each call returns a new array holding only the constructor's namespace.
		return new String[] {namespace};
	}

	public void setPeriodEnd(String periodEnd) {
		this.periodEnd = periodEnd;
	}

	public void setIRmark(String irMark) {
		this.irMark = irMark;
	}

	public String getPeriodEnd() {
		return periodEnd;
	}

	public String getIRmark() {
		return irMark;
	}
}
