/*
 * Keeps the inherited SAP compensation rule but makes its SAP check a no-op, so only the parent's
 * remaining logic applies for the years TaxYear.since gives from 0809.
 */
package paye.eoy.bizrules.p35.br0506;

import java.math.BigDecimal;

import paye.eoy.bizrules.p35.AbstractNICCompensationOnSAPRuleOriginal;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * BR0506 Part B.
 */
public final class NICCompensationOnSAPRuleOriginalB extends AbstractNICCompensationOnSAPRuleOriginal {

  /**
   * Built once at class load, and getApplicableTaxYears returns this same shared array.
   */
  public static final ActiveTaxYear[] TAX_YEARS = TaxYear.since(TaxYear.TAX_YEAR_0809);

  /**
   * Default constructor.
   */
  public NICCompensationOnSAPRuleOriginalB() {
    super();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void sapChecker(BigDecimal sap, BigDecimal sapCompensation) {
    // No constraint for these tax years
  }

  @Override
  protected ActiveTaxYear[] getApplicableTaxYears() {
    return TAX_YEARS;
  }

}
