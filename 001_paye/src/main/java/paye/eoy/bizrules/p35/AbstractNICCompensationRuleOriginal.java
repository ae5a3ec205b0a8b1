package paye.eoy.bizrules.p35;

import java.math.BigDecimal;

import paye.eoy.bizrules.AbstractPAYEBusinessRule;
import paye.eoy.bizrules.helpers.BigDecimalUtil;
import paye.eoy.types.ReturnType;

/**
 * Reads a statutory payment recovered and the NIC compensation on it from the NIC summary of the
 * P35 of an original return, and checks them at the end of that summary. Schema errors of the
 * compensation are reported under this rule.
 */
public abstract class AbstractNICCompensationRuleOriginal extends AbstractPAYEBusinessRule {

  private static final String NIC_PATH = "/IRenvelope/EndOfYearReturn/P35/Summary/NIC";

  private final String payment;

  private final String[] subcodes;

  private String recovered;

  private String compensation;

  /**
   * @param payment the statutory payment, e.g. "SAP"
   * @param subcode the subcode of the check
   */
  protected AbstractNICCompensationRuleOriginal(String payment, String subcode) {
    this.payment = payment;
    this.subcodes = new String[] {subcode, "format", "maxvalue", "minvalue", "mandatory", "blank"};
    setRuleName("NICCompensationOn" + payment + "Rule");
  }

  /**
   * Checks the compensation against the payment recovered; absent amounts are zero.
   */
  protected abstract void check(BigDecimal recovered, BigDecimal compensation);

  public String[] getSubcodes() {
    return subcodes;
  }

  public void setRecovered(String value) {
    recovered = value;
  }

  public void setCompensation(String value) {
    compensation = value;
  }

  public void processRule() {
    check(BigDecimalUtil.toBigDecimal(recovered), BigDecimalUtil.toBigDecimal(compensation));
  }

  protected String[] getInvocationPoints() {
    return new String[] {NIC_PATH};
  }

  @Override
  protected ReturnType[] getActiveReturnTypes() {
    return new ReturnType[] {ReturnType.ORIGINAL};
  }

  protected void initializeValueBindings() {
    getValueBinder().add(NIC_PATH + "/" + payment, "recovered");
    getValueBinder().add(NIC_PATH + "/" + payment + "compensation", "compensation");
  }

  protected void initializeEventBindings() {
  }

  protected void initializeErrorBindings() {
    getErrorBinder().add(NIC_PATH + "/" + payment + "compensation", "handleError");
  }
}
