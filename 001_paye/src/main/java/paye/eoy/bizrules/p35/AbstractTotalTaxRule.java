package paye.eoy.bizrules.p35;

import hmrc.bizrules.QualityStage;

import java.math.BigDecimal;

import paye.eoy.bizrules.qs3.AbstractTotalRule;

/**
 * The total tax of the PAYE summary of a P35 must equal the tax from the P14s, plus the tax
 * deducted from subcontractors, plus the advance received to refund tax, plus the subclass's
 * additional tax advances. Schema errors of the total are reported under this rule.
 */
public abstract class AbstractTotalTaxRule extends AbstractTotalRule {

  /** The PAYE summaries of the P35, original and amended */
  protected static final String[] PAYE_PATHS = {
    "/IRenvelope/EndOfYearReturn/P35/Summary/PAYE",
    "/IRenvelope/EndOfYearReturn/P35Amended/Summary/PAYE"
  };

  public AbstractTotalTaxRule() {
    setRuleName("TotalTaxRule");
  }

  /**
   * Adds the bindings of the subclass's own amounts.
   */
  protected abstract void initializeLocalValueBindings();

  /**
   * @return the tax advances of the tax year other than those of the summary
   */
  protected abstract BigDecimal additionalTaxAdvances();

  @Override
  protected QualityStage getQualityStage() {
    return QualityStage.QS2;
  }

  @Override
  protected BigDecimal getExpectedTotal() {
    return super.getExpectedTotal().add(additionalTaxAdvances());
  }

  protected String[] getInvocationPoints() {
    return PAYE_PATHS;
  }

  protected void initializeValueBindings() {
    for (String path : PAYE_PATHS) {
      getValueBinder().add(path + "/P14Tax", "value");
      getValueBinder().add(path + "/SubcontractorTax", "value");
      getValueBinder().add(path + "/TaxAdvance", "value");
      getValueBinder().add(path + "/TotalTax", "suppliedTotal");
    }
    initializeLocalValueBindings();
  }

  protected void initializeErrorBindings() {
    for (String path : PAYE_PATHS) {
      getErrorBinder().add(path + "/TotalTax", "handleError");
    }
  }
}
