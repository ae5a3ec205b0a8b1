/*
 * Inherited SPP compensation rule with an empty SPP check, applied only to the years
 * TaxYear.between gives for 0809 to 1011.
 */
package paye.eoy.bizrules.p35.br0506;

import java.math.BigDecimal;

import paye.eoy.bizrules.p35.AbstractNICCompensationOnSPPRuleOriginal;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public final class NICCompensationOnSPPRuleOriginalB extends AbstractNICCompensationOnSPPRuleOriginal {

  /**
   * Default constructor.
   */
  public NICCompensationOnSPPRuleOriginalB() {
    super();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected ActiveTaxYear[] getApplicableTaxYears() {
    // Looked up on each call rather than kept in a static array, as the SAP and SMP Part B rules
    // do.
    return TaxYear.between(TaxYear.TAX_YEAR_0809, TaxYear.TAX_YEAR_1011);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void sppChecker(BigDecimal spp, BigDecimal sppCompensation) {
    // No constraint for these tax years
  }

}
