package paye.eoy.bizrules.p14.nic;

import java.util.ArrayList;
import java.util.List;

import paye.eoy.bizrules.p14.AbstractP14BusinessRule;
import paye.eoy.types.Nic;
import paye.eoy.types.NicBean;

import xmldoc.Attribute;

/**
 * Base of the rules that read the NICs tables of a P14: each NICs element (its NI category in the
 * Tab attribute) becomes a {@link Nic}, holding its earnings lines A (at the LEL), B (LEL to ET or
 * PT) and C (ET or PT to UEL or UAP), UAPtoUEL and the contributions payable (Both, and Emp, the
 * employee's). The tables read since the last reset() are kept in document order.
 */
public abstract class AbstractNICsRule extends AbstractP14BusinessRule {

  /** The P14 elements, original and amended */
  protected static final String[] P14_PATHS = {
    "/IRenvelope/EndOfYearReturn/P14",
    "/IRenvelope/EndOfYearReturn/P14Amended"
  };

  /** The NICs elements of both kinds of P14 */
  protected static final String[] NICS_PATHS = {
    "/IRenvelope/EndOfYearReturn/P14/NICs",
    "/IRenvelope/EndOfYearReturn/P14Amended/NICs"
  };

  /** Each child of NICs and the property it sets; a line has another name in other tax years */
  private static final String[][] NICS_CHILDREN = {
    {"AtLEL", "contributionLineA"},
    {"LELtoET", "contributionLineB"},
    {"LELtoPT", "contributionLineB"},
    {"ETtoUEL", "contributionLineC"},
    {"ETtoUAP", "contributionLineC"},
    {"PTtoUAP", "contributionLineC"},
    {"UAPtoUEL", "uapToUEL"},
    {"Both", "both"},
    {"Emp", "emp"}
  };

  private final List<Nic> nics = new ArrayList<Nic>();

  private NicBean nic;

  /**
   * Adds the subclass's own value bindings, after those of the NICs tables.
   */
  protected void initializeLocalValueBindings() {
  }

  /**
   * Clears the subclass's own state, at each reset().
   */
  protected void localReset() {
  }

  @Override
  protected void initializeValueBindings() {
    for (String nicsPath : NICS_PATHS) {
      getValueBinder().add(nicsPath, "nics");
      for (String[] child : NICS_CHILDREN) {
        getValueBinder().add(nicsPath + "/" + child[0], child[1]);
      }
    }
    initializeLocalValueBindings();
  }

  @Override
  protected void initializeEventBindings() {
  }

  @Override
  protected void reset() {
    nics.clear();
    nic = null;
    localReset();
  }

  /**
   * @return the NICs tables read since the last reset()
   */
  protected Nic[] getNics() {
    return nics.toArray(new Nic[nics.size()]);
  }

  /**
   * @return the NICs table read last, or null if none
   */
  protected Nic getNic() {
    return nic;
  }

  /**
   * Starts a new table, its NI category taken from the Tab attribute.
   */
  public void setNics(Attribute[] attributes) {
    nic = new NicBean();
    for (Attribute attribute : attributes) {
      if ("Tab".equals(attribute.getLocalName()) && attribute.getValue() != null) {
        nic.setNiCategory(attribute.getValue());
      }
    }
    nics.add(nic);
  }

  public void setContributionLineA(String value) {
    nic.setContributionLineA(value);
  }

  public void setContributionLineB(String value) {
    nic.setContributionLineB(value);
  }

  public void setContributionLineC(String value) {
    nic.setContributionLineC(value);
  }

  public void setUapToUEL(String value) {
    nic.setUapToUEL(value);
  }

  public void setBoth(String value) {
    nic.setBoth(value);
  }

  public void setEmp(String value) {
    nic.setEmp(value);
  }

  /**
   * @param categories NI categories, one letter each
   * @return true if the NI category of the table is one of them
   */
  protected static boolean hasCategory(Nic nic, String categories) {
    return categories.indexOf(nic.getNiCategory().charValue()) >= 0;
  }
}
