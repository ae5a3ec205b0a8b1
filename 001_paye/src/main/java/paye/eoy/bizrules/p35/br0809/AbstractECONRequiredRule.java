package paye.eoy.bizrules.p35.br0809;

import paye.eoy.bizrules.AbstractPAYEBusinessRule;
import paye.eoy.types.SubmissionType;

import xmldoc.Attribute;

/**
 * A complete return with a P14 NICs table of one of the NI categories of getTableCodes() (the
 * contracted-out ones) needs the employer's ECON on its P35. The check runs at the end of the
 * return.
 */
public abstract class AbstractECONRequiredRule extends AbstractPAYEBusinessRule {

  public static final String REQUIRED = "required";

  private final String[] subcodes = {REQUIRED};

  private final StringBuilder niCategories = new StringBuilder();

  private String econ;

  public AbstractECONRequiredRule() {
    setRuleName("ECONRequiredRule");
  }

  /**
   * @return the NI categories needing an ECON, one letter each
   */
  protected abstract String getTableCodes();

  public String[] getSubcodes() {
    return subcodes;
  }

  /**
   * Bound to each NICs table: its NI category, from the Tab attribute.
   */
  public void setNics(Attribute[] attributes) {
    for (Attribute attribute : attributes) {
      if ("Tab".equals(attribute.getLocalName()) && attribute.getValue() != null) {
        niCategories.append(attribute.getValue());
      }
    }
  }

  public void setEcon(String value) {
    econ = value;
  }

  public void processRule() {
    if (econ == null || econ.trim().length() == 0) {
      for (int i = 0; i < niCategories.length(); i++) {
        if (getTableCodes().indexOf(niCategories.charAt(i)) >= 0) {
          raiseError(REQUIRED, String.valueOf(niCategories.charAt(i)));
          return;
        }
      }
    }
  }

  protected String[] getInvocationPoints() {
    return new String[] {"/IRenvelope/EndOfYearReturn"};
  }

  @Override
  protected SubmissionType[] getActiveSubmissionTypes() {
    return new SubmissionType[] {SubmissionType.COMPLETE};
  }

  protected void initializeValueBindings() {
    getValueBinder().add("/IRenvelope/EndOfYearReturn/P14/NICs", "nics");
    getValueBinder().add("/IRenvelope/EndOfYearReturn/P14Amended/NICs", "nics");
    getValueBinder().add("/IRenvelope/EndOfYearReturn/P35/EmployerDetails/ECON", "econ");
    getValueBinder().add("/IRenvelope/EndOfYearReturn/P35Amended/EmployerDetails/ECON", "econ");
  }

  protected void initializeEventBindings() {
  }
}
