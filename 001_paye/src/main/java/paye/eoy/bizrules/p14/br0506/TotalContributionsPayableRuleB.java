/*
 * Applies the base total contributions payable rule to tax years from 2008/09 onwards, adding no
 * local processing.
 */
package paye.eoy.bizrules.p14.br0506;

import paye.eoy.bizrules.p14.nic.AbstractTotalContributionsPayableRule;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * TotalContributionsPayable rule for tax years from 2008/09 onwards.
 */
public final class TotalContributionsPayableRuleB extends AbstractTotalContributionsPayableRule {

	public final static ActiveTaxYear[] TAX_YEARS = TaxYear.since( TaxYear.TAX_YEAR_0809 );

	@Override
	protected ActiveTaxYear[] getApplicableTaxYears() {
		// This returns the shared static array itself rather than a copy.
		return TAX_YEARS;
	}

	/**
	 * The body is empty, so this year range adds no check of its own.
	 */
	@Override
	public void processLocalRule() {}
}
