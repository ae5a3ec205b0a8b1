package paye.eoy.bizrules.p14.aggregation;

import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * The rule from TAX_YEAR_1213 on, narrowed to nine categories and without F, G, H, K, S and V.
 */
public class EarningsLELtoPTRuleAggregation1213 extends EarningsLELtoPTRuleAggregation {
	protected String getTableCodes() {
		return "ADEJLNOQR";
	}	
	
	protected final ActiveTaxYear[] getApplicableTaxYears() {
		return TaxYear.since(TaxYear.TAX_YEAR_1213);
	}
}
