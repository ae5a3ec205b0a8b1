package paye.eoy.bizrules.p14.br0506;

import paye.eoy.bizrules.p14.nic.EmployeesContributionsPayableRule;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * Applies from tax year 2008/09 onwards.
 *
 * When:
 * <ul>
 * <li> Tab NICategory is C, W or X
 * </ul>
 *
 * Then:
 * <ul>
 * <li> The value should be zero
 * </ul>
 */
public class EmployeesContributionsPayableRuleB extends EmployeesContributionsPayableRule {

	public final static ActiveTaxYear[] TAX_YEARS = TaxYear.since( TaxYear.TAX_YEAR_0809 );

	/**
	 * Each letter is a category whose value must be zero: C, W and X. To add a category, append
	 * its letter.
	 */
	@Override
	protected String getNICategoriesForWhicValueMustBeZero() {
		return "CWX";
	}

	@Override
	protected ActiveTaxYear[] getApplicableTaxYears() {
		return TAX_YEARS;
	}
}
