package paye.eoy.bizrules.p14.br1213;

import paye.eoy.bizrules.p14.br1112.AbstractEarningsPTtoUAPRuleAggregation;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * An instance of EarningsPTtoUAPRuleAggregation.
 * The rule is executed only for tax years 2012/13 and onwards.
 */
public class EarningsPTtoUAPRuleAggregation extends AbstractEarningsPTtoUAPRuleAggregation {

	public final static ActiveTaxYear[] TAX_YEARS = TaxYear.since( ActiveTaxYear.TAX_YEAR_1213 );

	public EarningsPTtoUAPRuleAggregation() {
		setRuleName( "EarningsPTtoUAPRule" );
	}

	@Override
	protected String getTableCodes() {
		// This code set is narrower than the 2011/12 one (ADEFGHJKLNOQRSV): F, G, H, K, S and V
		// are dropped from 2012/13.
		return "ADEJLNOQR";
	}

	@Override
	protected ActiveTaxYear[] getApplicableTaxYears() {
		return TAX_YEARS;
	}

}
