/*
 * Supplies a 750.00 cap to the inherited incentive payment rule and limits it to the single year
 * TaxYear.only gives for 0809.
 */
package paye.eoy.bizrules.p35.br0809;

import java.math.BigDecimal;

import paye.eoy.bizrules.p35.AbstractIncentivePaymentRule;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * BR0809 Part B. Incentive payment to staff rule for tax year 0809.
 */
public final class IncentivePaymentRule0809 extends AbstractIncentivePaymentRule {

  /**
   * Built from a string, so the value is exactly 750.00 at scale 2 with no binary rounding.
   */
  private static BigDecimal SEVEN_HUNDRED_AND_FIFTY_QUID = new BigDecimal("750.00");

  /**
   * {@inheritDoc}
   */
  @Override
  protected BigDecimal getMaxValue() {
    return SEVEN_HUNDRED_AND_FIFTY_QUID;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected ActiveTaxYear[] getApplicableTaxYears() {
    return TaxYear.only(TaxYear.TAX_YEAR_0809);
  }

}
