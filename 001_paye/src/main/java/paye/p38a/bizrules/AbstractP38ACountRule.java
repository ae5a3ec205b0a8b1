package paye.p38a.bizrules;

import xmldoc.DocumentError;

/**
 * <p>
 * Abstract base class for the P38A Count Rule. This rule examines the number of employee details supplied in the 
 * P38A section and compares to the value supplied in the P38ACount tag i.e GovTalk content.
 * </p>
 *
 */

public abstract class AbstractP38ACountRule extends AbstractP38ABusinessRule
{

  public static final String MUST_BE_EQUAL = "Must be equal";
	
  /**
   * MUST_BE_EQUAL is public so that other classes can refer to this subcode.
   */
  private static final String[] SUBCODES = {MUST_BE_EQUAL, "format", "blank",
                                            "mandatory"};

  protected String p38ACount;
  /**
   * Incremented once per bound Employee element. The element's contents are not used.
   */
  protected int employeeDetailsCount;

  public AbstractP38ACountRule() 
  {
    super();
    setRuleName("P38ACountRule");
  }

  protected String[] getInvocationPoints() {
    return new String[]{"/IRenvelope/P38AReturn"};
  }

  /* (non-Javadoc)
   * @see paye.eoy.bizrules.AbstractEOYBusinessRule#getSubcodes()
   */
  public String[] getSubcodes() {
    return SUBCODES;
  }
  
  /**
   * Binding method for use with the CallbackMapping. Gets called whenever   
   * '/IRenvelope/P38AReturn/Employee' tag is encountered within a IRenvelope.
   * 
   * @param employeeContents string for recording contents of the Employee tag 
   */
  public void setEmployee(String employeeContents) {
    employeeDetailsCount++;
  }

  /**
   * Binding method for use with the CallbackMapping. Gets called whenever   
   * '/IRenvelope/P38AReturn/P38ACount' tag is encountered within a IRenvelope.
   * 
   * @param p38ACountValue string containing the value P38ACount.
   */
  public void setP38ACount(String p38ACountValue) {
    p38ACount = p38ACountValue;
  }

  /**
   * Called at the end of each business process (i.e. at the end of a GovTalk message).
   */
  public void processRule() {
    // A missing P38ACount raises "mandatory" and skips both the hook and the comparison.
    if (p38ACount == null) {
      raiseError("mandatory");
    } else {
      try {
        int iP38ACount;
        iP38ACount = Integer.parseInt(p38ACount);
        
        // The subclass hook runs before the comparison, so its errors come first. For example,
        // P38ACount "3" with two Employee elements reaches the hook and then raises MUST_BE_EQUAL.
        processRule(iP38ACount);
        
        if (iP38ACount != employeeDetailsCount) {
          raiseError(MUST_BE_EQUAL, p38ACount);
        }
      } catch (NumberFormatException ex) {
        // ignore and assume that errors will be caught by another CallbackError
        //"format".      
      } 
    }
  }
  
  /**
   * Hook for individual subclasses, called with the parsed value of the P38ACount element 
   * before it is compared with the number of Employee elements in the P38A.
   * 
   * @param p38ACountValue The value of the P38ACount element. 
   */
  abstract protected void processRule(int p38ACountValue);
  
  protected void initializeEventBindings() {
  }

  protected void initializeValueBindings() {
    // The second argument names the property set for each path, through setEmployee and
    // setP38ACount.
    getValueBinder().add("/IRenvelope/P38AReturn/Employee", "employee");
    getValueBinder().add("/IRenvelope/P38AReturn/P38ACount", "p38ACount");
  }

  public boolean suppressMandatoryError(DocumentError documentError) {
    // Returns true only for the "invalid" subcode. Every other error gives false.
    boolean result = false;

    if (documentError.getSubCode().equals("invalid")) {
      result = true;
    }

    return result;
  }

  protected void initializeErrorBindings() {
    // Errors on P38ACount go to handleError, and errors on the P38AReturn element itself go to
    // suppressMandatoryError.
    getErrorBinder().add("/IRenvelope/P38AReturn/P38ACount", "handleError");
    getErrorBinder().add("/IRenvelope/P38AReturn", "suppressMandatoryError");
  }
}
