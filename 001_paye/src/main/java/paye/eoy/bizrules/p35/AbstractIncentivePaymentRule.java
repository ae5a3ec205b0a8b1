package paye.eoy.bizrules.p35;

import java.math.BigDecimal;

import paye.eoy.bizrules.AbstractPAYEBusinessRule;
import paye.eoy.bizrules.helpers.BigDecimalUtil;

import xmldoc.DocumentError;

/**
 * The incentive payment of a P35 may not exceed the most allowed in the tax year. Schema errors of
 * the amount are reported under this rule.
 */
public abstract class AbstractIncentivePaymentRule extends AbstractPAYEBusinessRule {

  public static final String MAX_ALLOWED = "max allowed";

  private static final String[] INCENTIVE_PAYMENT_PATHS = {
    "/IRenvelope/EndOfYearReturn/P35/Summary/CombinedAmounts/IncentivePayment",
    "/IRenvelope/EndOfYearReturn/P35Amended/Summary/CombinedAmounts/IncentivePayment"
  };

  private final String[] subcodes = {MAX_ALLOWED, "format", "mandatory", "blank", "maxvalue", "minvalue"};

  private String incentivePayment;

  public AbstractIncentivePaymentRule() {
    setRuleName("IncentivePaymentRule");
  }

  /**
   * @return the most allowed
   */
  protected abstract BigDecimal getMaxValue();

  public String[] getSubcodes() {
    return subcodes;
  }

  public void setIncentivePayment(String value) {
    incentivePayment = value;
  }

  /**
   * Schema errors are reported under this rule only by the rule of the return's tax year.
   */
  @Override
  public boolean handleError(DocumentError documentError) {
    return isActive() && super.handleError(documentError);
  }

  public void processRule() {
    if (BigDecimalUtil.toBigDecimal(incentivePayment).compareTo(getMaxValue()) > 0) {
      raiseError(MAX_ALLOWED, incentivePayment);
    }
  }

  protected String[] getInvocationPoints() {
    return INCENTIVE_PAYMENT_PATHS;
  }

  protected void initializeValueBindings() {
    for (String path : INCENTIVE_PAYMENT_PATHS) {
      getValueBinder().add(path, "incentivePayment");
    }
  }

  protected void initializeEventBindings() {
  }

  protected void initializeErrorBindings() {
    for (String path : INCENTIVE_PAYMENT_PATHS) {
      getErrorBinder().add(path, "handleError");
    }
  }
}
