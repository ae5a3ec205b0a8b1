package paye.eoy.bizrules.p14.br0405.atLEL;

import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * EarningsAtLELRule for tax years from 2008/09 onwards, where the value must be zero
 * for NI category X.
 */
public class EarningsAtLELRuleB extends AbstractEarningsAtLELRule {

	public static final ActiveTaxYear[] TAX_YEARS = TaxYear.since( TaxYear.TAX_YEAR_0809 );

	/**
	 * Only NI category X is listed here, so the zero-value check applies to X alone.
	 */
	@Override
	protected String getNICategoriesForWhichValueMustBeZero() {
		return "X";
	}

	@Override
	protected ActiveTaxYear[] getApplicableTaxYears() {
		return TAX_YEARS;
	}

}
