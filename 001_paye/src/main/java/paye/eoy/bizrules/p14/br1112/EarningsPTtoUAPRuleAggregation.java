package paye.eoy.bizrules.p14.br1112;

import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * An instance of EarningsPTtoUAPRuleAggregation.
 * The rule is executed only for tax year 2011/12.
 */
public class EarningsPTtoUAPRuleAggregation extends AbstractEarningsPTtoUAPRuleAggregation {
	
	public final static ActiveTaxYear[] TAX_YEARS = { TaxYear.TAX_YEAR_1112 };
	
	public EarningsPTtoUAPRuleAggregation() {
		// The br1213 class uses the same rule name, so both report under EarningsPTtoUAPRule. Only
		// the table codes and tax years differ.
		setRuleName( "EarningsPTtoUAPRule" );
	}
	
	@Override
	protected String getTableCodes() {
		return "ADEFGHJKLNOQRSV";
	}
	
	@Override
	protected ActiveTaxYear[] getApplicableTaxYears() {
		return TAX_YEARS;
	}
	
}
