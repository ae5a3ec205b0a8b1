package paye.eoy.bizrules.p14.br0506;

import paye.eoy.bizrules.p14.nic.AbstractEarningsLELtoETRule;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * LELtoET earnings rule for tax years 2008/09 to 2010/11, where the value must be zero
 * for NI category X.
 */
public class EarningsLELtoETRuleB extends AbstractEarningsLELtoETRule {

	@Override
	protected String getNICategoryForWhichValueMustBeZero() {
		return "X";
	}

	/**
	 * This covers three tax years, 2008/09 to 2010/11, and only category X is held to zero.
	 */
	@Override
	protected ActiveTaxYear[] getApplicableTaxYears() {
		return TaxYear.between( TaxYear.TAX_YEAR_0809, TaxYear.TAX_YEAR_1011 );
	}
}
