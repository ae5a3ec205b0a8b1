package paye.eoy.bizrules.qs3;

import hmrc.bizrules.QualityStage;

import paye.eoy.bizrules.AbstractPAYEBusinessRule;
import paye.eoy.bizrules.helpers.BigDecimalUtil;

import java.math.BigDecimal;

import xmldoc.DocumentError;

/**
 * Common functionality for totals rules: the values bound to "value" that are to be included are
 * added up, and a total bound to "suppliedTotal" must equal that sum, or getErrorCode() is raised
 * at getQualityStage() (QS3 unless overridden). A supplied total with a schema error is not
 * compared; the error itself is reported under this rule if it declares the subcode.
 */
public abstract class AbstractTotalRule extends AbstractPAYEBusinessRule {

  private BigDecimal total = BigDecimalUtil.ZERO;

  private String suppliedTotal;

  private boolean suppliedTotalInError = false;

  /**
   * Utility constructor for use by subclasses.
   */
  protected AbstractTotalRule() {
    super();
  }

  public static final String BAD_TOTAL = "bad total";

  /**
   * @return true if a value bound now is to be included in the total; by default every value is
   */
  protected boolean isValueIncludeInTotal() {
    return true;
  }

  /**
   * @return the subcode raised when the supplied total differs from the sum, BAD_TOTAL by default
   */
  protected String getErrorCode() {
    return BAD_TOTAL;
  }

  @Override
  protected QualityStage getQualityStage() {
    return QualityStage.QS3;
  }

  public String[] getSubcodes() {
    return new String[] {getErrorCode(), "format", "minvalue", "maxvalue"};
  }

  public void setValue(String value) {
    if (isValueIncludeInTotal()) {
      total = total.add(BigDecimalUtil.toBigDecimal(value));
    }
  }

  public void setSuppliedTotal(String value) {
    suppliedTotal = value;
  }

  @Override
  public boolean handleError(DocumentError documentError) {
    suppliedTotalInError = true;
    return super.handleError(documentError);
  }

  /**
   * @return what the supplied total must equal: the sum of the values included
   */
  protected BigDecimal getExpectedTotal() {
    return total;
  }

  public void processRule() {
    if (suppliedTotal != null && !suppliedTotalInError
        && BigDecimalUtil.toBigDecimal(suppliedTotal).compareTo(getExpectedTotal()) != 0) {
      raiseError(getErrorCode(), suppliedTotal);
    }
  }

  protected void initializeEventBindings() {
  }
}
