package paye.eoy.bizrules.p14.aggregation;

import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * The rule for TAX_YEAR_1112 only, with the same fifteen categories as the ET rule.
 */
public class EarningsLELtoPTRuleAggregation1112 extends EarningsLELtoPTRuleAggregation {
	protected String getTableCodes() {
		return "ADEFGHJKLNOQRSV";
	}

	protected final ActiveTaxYear[] getApplicableTaxYears() {
		return TaxYear.only(TaxYear.TAX_YEAR_1112);
	}
}
