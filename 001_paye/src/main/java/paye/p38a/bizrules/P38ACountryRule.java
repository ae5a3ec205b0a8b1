package paye.p38a.bizrules;

import bizrules.BusinessRuleError;

import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * <p>
 * This rule enforces that the characters used in Country elements are limited to
 * a GovTalk defined Character Set A.
 * </p>
 *
 */
public class P38ACountryRule extends AbstractCharSetACheckRule 
{

  /**
   * Applies to 0809 and every later active year, evaluated once at class load.
   */
  private static final ActiveTaxYear[] TAX_YEARS = TaxYear.since(TaxYear.TAX_YEAR_0809);
  
  // this value is set during processing from the value binder.
  private String country;

  public P38ACountryRule() 
  {
    super();
  }

  protected ActiveTaxYear[] getApplicableTaxYears()
  {
    return TAX_YEARS; 
  }
  
  protected String[] getInvocationPoints() {
    return new String[] { "/IRenvelope/P38AReturn/Employee/Address/Country" };
  }

  protected void initializeValueBindings() 
  {
    // The binder sets the value through setCountry, and doubleCheckRule then checks it against
    // character set A.
    getValueBinder().add("/IRenvelope/P38AReturn/Employee/Address/Country",
        "country");
  }

  /**
   * Turns on the double-checking for the Country element.
   */
  protected void initializeDoubleCheckErrorBindings()
  {
    // Call the standard error handler for invalid format or blank attributes
    getErrorBinder().add("/IRenvelope/P38AReturn/Employee/Address/Country", "handleError");
  }

  public void setCountry(String country) 
  {
    this.country = country;
  }
  
  protected String getStringValue()
  {
    return country;
  }
  
  protected BusinessRuleError raiseError(String subCode, Object value)
  {
    // Every error raised here, including the format error from doubleCheckRule, carries the
    // current P38A identifier as extra info.
    BusinessRuleError brerr = super.raiseError(subCode, value);
    
    brerr.setExtraInfo(P38AIdentifierCollector.getP38AIdentifier());
   
    return brerr;
  }
}
