package paye.eoy.bizrules.p14.br0506;

import paye.eoy.bizrules.p14.nic.AbstractEarningsAboveETRule;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * ETtoUEL earnings rule for tax year 2008/09 only, where the value must be zero
 * for NI category X.
 */
public class EarningsETtoUELRuleB extends AbstractEarningsAboveETRule {

	@Override
	protected String getNICategoryForWhichValueMustBeZero() {
		return "X";
	}

	/**
	 * This rule is limited to 2008/09 alone. The LELtoET rule for category X runs through 2010/11.
	 */
	@Override
	protected ActiveTaxYear[] getApplicableTaxYears() {
		return TaxYear.only( TaxYear.TAX_YEAR_0809 );
	}

}
