package paye.eoy.bizrules.p14.aggregation;

import java.math.BigDecimal;

import paye.eoy.bizrules.helpers.BigDecimalUtil;
import paye.eoy.types.Nic;

/**
 * The same check as EarningsLELtoETRuleAggregation, under subcode PT_TO_UAP_ZERO. Subclasses
 * supply the category list and the years the rule covers.
 */
public abstract class EarningsLELtoPTRuleAggregation extends AbstractAggregationRule {

	public static final String PT_TO_UAP_ZERO = "PT to UAP zero";

	private final String[] subcodes = {PT_TO_UAP_ZERO };
	
	public String[] getSubcodes() {
		return subcodes;
	}

	public EarningsLELtoPTRuleAggregation() {
		setRuleName("EarningsLELtoPTRule");
	}

	/**
	 * Raises the error only for a category in getTableCodes with line C above zero and line B zero
	 * or negative. A null line C skips the check, and a null line B then throws
	 * NullPointerException.
	 */
	protected void processRule(Nic nic) {
		BigDecimal aboveET = nic.getContributionLineC();
		final BigDecimal lelToEt = nic.getContributionLineB();
		if (getTableCodes().indexOf(nic.getNiCategory().charValue()) != -1) {
			if (aboveET != null && aboveET.compareTo(BigDecimalUtil.ZERO) > 0)
				if (!(lelToEt.compareTo(BigDecimalUtil.ZERO) > 0)) {
					raiseError(PT_TO_UAP_ZERO, lelToEt);
				}
		}
	}

	protected abstract String getTableCodes();
	
	protected final void initializeLocalValueBindings() {
	}

	protected final void initializeEventBindings() {
	}

	protected void localReset() {
	}	
}
