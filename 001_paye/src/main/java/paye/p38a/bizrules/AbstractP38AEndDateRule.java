package paye.p38a.bizrules;

/**
 * Abstract class for the end date rule of the P38A section, bound to the EndDate
 * element of each Employee. 
 *
 */
public abstract class AbstractP38AEndDateRule extends AbstractP38ABusinessRule {

  private static final String[] SUBCODES = { "format", "blank"};

  /**
   * Set through setEndDateString for each Employee's EndDate. This class never reads it, so any
   * check on the value belongs in a subclass's processRule.
   */
  protected String endDateString;

  public AbstractP38AEndDateRule() {
    super();
    setRuleName("P38AEndDateRule");
  }

  protected String[] getInvocationPoints() {
    return new String[]{"/IRenvelope/P38AReturn/Employee"};
  }

  public String[] getSubcodes() {
    return SUBCODES;
  }

  protected void initializeEventBindings() {
  }

  public void setEndDateString(String endDateString) {
    this.endDateString = endDateString;
  }

  protected void initializeValueBindings() {
    getValueBinder().add("/IRenvelope/P38AReturn/Employee/EndDate", "endDateString");
  }

  protected void initializeErrorBindings() {
    // Call the standard error handler for invalid format or blank attributes
    getErrorBinder().add("/IRenvelope/P38AReturn/Employee/EndDate", "handleError");
  }
}
