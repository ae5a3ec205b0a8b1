package paye.eoy.bizrules.p35.br0910;

import java.math.BigDecimal;

import paye.eoy.bizrules.p35.AbstractIncentivePaymentRule;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * BR0910 Part B. Incentive payment to staff rule for tax year 0910 onwards.
 */
public final class IncentivePaymentRule0910 extends AbstractIncentivePaymentRule {

  /**
   * The maximum allowed incentive payment.
   */
  private static BigDecimal EIGHT_HUNDRED_AND_TWENTYFIVE_QUID = new BigDecimal("825.00");
  /**
   * Starts at 0910, right after the single year of IncentivePaymentRule0809, so each year gets
   * exactly one cap; the range is open-ended.
   */
  public static final ActiveTaxYear[] TAX_YEARS = TaxYear.since(TaxYear.TAX_YEAR_0910);

  /**
   * {@inheritDoc}
   */
  @Override
  protected BigDecimal getMaxValue() {
    return EIGHT_HUNDRED_AND_TWENTYFIVE_QUID;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected ActiveTaxYear[] getApplicableTaxYears() {
    return TAX_YEARS;
  }

}
