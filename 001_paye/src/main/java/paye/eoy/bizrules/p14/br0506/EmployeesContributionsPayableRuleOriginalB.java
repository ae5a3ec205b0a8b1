/*
 * Applies the base original-return employees' contributions payable rule to tax years from 2008/09
 * onwards. Its local processing, value binding and reset hooks are all left empty, so only the
 * base behaviour runs.
 */
package paye.eoy.bizrules.p14.br0506;

import paye.eoy.bizrules.p14.nic.AbstractEmployeesContributionsPayableRuleOriginal;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public class EmployeesContributionsPayableRuleOriginalB extends AbstractEmployeesContributionsPayableRuleOriginal {

	/**
	 * This is built once when the class loads and is returned unchanged by getApplicableTaxYears.
	 */
	public final static ActiveTaxYear[] TAX_YEARS = TaxYear.since( TaxYear.TAX_YEAR_0809 );

	@Override
	public void processLocalRule() {}

	@Override
	protected ActiveTaxYear[] getApplicableTaxYears() {
		return TAX_YEARS;
	}

	@Override
	protected void initializeLocalValueBindings() {}

	@Override
	public void localReset() {}
}
