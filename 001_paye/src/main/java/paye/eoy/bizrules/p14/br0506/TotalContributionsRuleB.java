package paye.eoy.bizrules.p14.br0506;

import paye.eoy.bizrules.p14.parttotals.AbstractTotalContributions;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * This rule asserts that the value of TotalContributions of P14s is included in the total
 * for tax years from 2008/09 onwards.
 */
public class TotalContributionsRuleB extends AbstractTotalContributions {

	public final static ActiveTaxYear[] TAX_YEARS = TaxYear.since( TaxYear.TAX_YEAR_0809 );

	@Override
	protected boolean isValueIncludeInTotal() {
		return true;
	}

	@Override
	protected ActiveTaxYear[] getApplicableTaxYears() {
		return TAX_YEARS;
	}
}
