/*
 * Sets up the shared at-LEL aggregation check for tax years 2008/09 to 2011/12 and table codes
 * ADFHJLNQRSV. It does this by overriding the base class hooks for the year range, the code set
 * and the local rule.
 */
package paye.eoy.bizrules.p14.br0405.atLEL;

import paye.eoy.types.Nic;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * Is executed for NIC Table code = A,D,F,H,J,L,N,Q,R,S,V<br/>
 * for tax years 2008/09 to 2011/12.
 */
public class EarningsAtLELRuleAggregationB extends AbstractEarningsAtLELAggregationRule {


	/**
	 * This is static final, so it is computed once when the class loads and shared by every
	 * instance.
	 */
	public static final ActiveTaxYear[] TAX_YEARS = TaxYear.between( TaxYear.TAX_YEAR_0809, TaxYear.TAX_YEAR_1112 );

	@Override
	protected ActiveTaxYear[] getApplicableTaxYears() {
		return TAX_YEARS;
	}

	@Override
	protected String getTableCodes() {
		// Each character is one table code, eleven in all.
		return "ADFHJLNQRSV";
	}

	/**
	 * The body is empty, so this variant adds no per-NIC check of its own.
	 */
	@Override
	protected void processLocalRule( Nic nic ) {}
}
