/*
 * Keeps the inherited SMP compensation rule but empties its extra zero-constraint check, so
 * recovered SMP and its compensation are not cross-checked for the years TaxYear.since gives from
 * 0809.
 */
package paye.eoy.bizrules.p35.br0506;

import java.math.BigDecimal;

import paye.eoy.bizrules.p35.AbstractNICCompensationOnSMPRuleOriginal;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public final class NICCompensationOnSMPRuleOriginalB extends AbstractNICCompensationOnSMPRuleOriginal {
  /**
   * Shared array, returned as is by getApplicableTaxYears.
   */
  public static final ActiveTaxYear[] TAX_YEARS = TaxYear.since(TaxYear.TAX_YEAR_0809);

  /**
   * Default constructor.
   */
  public NICCompensationOnSMPRuleOriginalB() {
    super();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void extraZeroConstraintCheck(BigDecimal smpRecovered, BigDecimal smpCompensation) {
    // No constraint for these tax years
  }

  @Override
  protected ActiveTaxYear[] getApplicableTaxYears() {
    return TAX_YEARS;
  }

}
