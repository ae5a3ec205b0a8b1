package paye.eoy.bizrules.p35;

import java.math.BigDecimal;

import paye.eoy.bizrules.AbstractPAYEBusinessRule;
import paye.eoy.bizrules.helpers.BigDecimalUtil;

import xmldoc.DocumentError;

/**
 * The total tax of the PAYE summary of a P35 must equal the tax from the P14s, plus the tax
 * deducted from subcontractors, plus the advance received to refund tax, plus the subclass's
 * additional tax advances. Schema errors of the total are reported under this rule.
 */
public abstract class AbstractTotalTaxRule extends AbstractPAYEBusinessRule {

  public static final String BAD_TOTAL = "bad total";

  /** The PAYE summaries of the P35, original and amended */
  protected static final String[] PAYE_PATHS = {
    "/IRenvelope/EndOfYearReturn/P35/Summary/PAYE",
    "/IRenvelope/EndOfYearReturn/P35Amended/Summary/PAYE"
  };

  private final String[] subcodes = {BAD_TOTAL, "format", "minvalue", "maxvalue"};

  private BigDecimal sum = BigDecimalUtil.ZERO;

  private String totalTax;

  private boolean totalTaxInError = false;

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

  public String[] getSubcodes() {
    return subcodes;
  }

  /**
   * Bound to each amount that makes up the total.
   */
  public void setPart(String value) {
    sum = sum.add(BigDecimalUtil.toBigDecimal(value));
  }

  public void setTotalTax(String value) {
    totalTax = value;
  }

  @Override
  public boolean handleError(DocumentError documentError) {
    totalTaxInError = true;
    return super.handleError(documentError);
  }

  public void processRule() {
    if (totalTax != null && !totalTaxInError
        && BigDecimalUtil.toBigDecimal(totalTax).compareTo(sum.add(additionalTaxAdvances())) != 0) {
      raiseError(BAD_TOTAL, totalTax);
    }
  }

  protected String[] getInvocationPoints() {
    return PAYE_PATHS;
  }

  protected void initializeValueBindings() {
    for (String path : PAYE_PATHS) {
      getValueBinder().add(path + "/P14Tax", "part");
      getValueBinder().add(path + "/SubcontractorTax", "part");
      getValueBinder().add(path + "/TaxAdvance", "part");
      getValueBinder().add(path + "/TotalTax", "totalTax");
    }
    initializeLocalValueBindings();
  }

  protected void initializeEventBindings() {
  }

  protected void initializeErrorBindings() {
    for (String path : PAYE_PATHS) {
      getErrorBinder().add(path + "/TotalTax", "handleError");
    }
  }
}
