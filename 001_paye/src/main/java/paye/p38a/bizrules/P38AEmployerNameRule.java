package paye.p38a.bizrules;

import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * <p>
 * This rule enforces that the characters used in P38A Employer name elements are limited to
 * a GovTalk defined Character Set A.
 * </p>
 *
 */
public class P38AEmployerNameRule extends AbstractCharSetACheckRule 
{
  /**
   * Applies to 0809 and every later active year. Unlike the address line and country rules,
   * raiseError is not overridden here, so these errors carry no P38A identifier.
   */
  private static final ActiveTaxYear[] TAX_YEARS = TaxYear.since(TaxYear.TAX_YEAR_0809);
  
  // this value is set during processing from the value binder.
  private String employerName;

  public P38AEmployerNameRule() 
  {
    super();
  }

  protected ActiveTaxYear[] getApplicableTaxYears()
  {
    return TAX_YEARS; 
  }
  
  protected String[] getInvocationPoints() {
    return new String[] { "/IRenvelope/P38AReturn/EmployerDetails/EmployerName" };
  }

  protected void initializeValueBindings() 
  {
    // The binder sets the value through setEmployerName before doubleCheckRule checks it.
    getValueBinder().add("/IRenvelope/P38AReturn/EmployerDetails/EmployerName",
        "employerName");
  }

  /**
   * Turns on the double-checking for the EmployerName element.
   */
  protected void initializeDoubleCheckErrorBindings()
  {
    // Call the standard error handler for invalid format or blank attributes
    getErrorBinder().add("/IRenvelope/P38AReturn/EmployerDetails/EmployerName", "handleError");
  }

  public void setEmployerName(String name) 
  {
    this.employerName = name;
  }
  
  protected String getStringValue()
  {
    return employerName;
  }
}
