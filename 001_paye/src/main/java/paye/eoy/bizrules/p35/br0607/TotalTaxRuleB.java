package paye.eoy.bizrules.p35.br0607;

import java.math.BigDecimal;

import paye.eoy.bizrules.helpers.BigDecimalUtil;
import paye.eoy.bizrules.p35.AbstractTotalTaxRule;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * BR0607 Part B - total tax rule, with no additional tax advances.
 */
public final class TotalTaxRuleB extends AbstractTotalTaxRule {

  /**
   * Default constructor.
   */
  public TotalTaxRuleB() {
    super();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void initializeLocalValueBindings() {
    // Nothing extra
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected ActiveTaxYear[] getApplicableTaxYears() {
    return TaxYear.since(TaxYear.TAX_YEAR_0809);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected BigDecimal additionalTaxAdvances() {
    // Part B counts no additional tax advances, so for every year from 0809 this always returns
    // zero and adds nothing to the total.
    return BigDecimalUtil.ZERO;
  }

}
