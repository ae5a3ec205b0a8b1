package paye.p38a.bizrules;

import bizrules.BusinessRuleError;

import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

import xmldoc.DocumentError;

/**
 * <p>
 * This rule enforces that the characters used in Address Line elements are limited to
 * a GovTalk defined Character Set A.
 * </p>
 *
 */
public class P38AAddressLineRule extends AbstractCharSetACheckRule {

  /**
   * Applies to 0809 and every later active year. Evaluated once at class load, so years appended
   * to ALL_ACTIVE before then are included.
   */
  public static final ActiveTaxYear[] TAX_YEARS = TaxYear.since(TaxYear.TAX_YEAR_0809);
  
  // this value is set during processing from the value binder.
  private String addressLine;

  public P38AAddressLineRule() 
  {
    super();
  }

  protected ActiveTaxYear[] getApplicableTaxYears()
  {
    return TAX_YEARS; 
  }
  
  protected String[] getInvocationPoints() {
    return new String[] { "/IRenvelope/P38AReturn/Employee/Address/Line" };
  }

  protected void initializeValueBindings() {
    getValueBinder().add("/IRenvelope/P38AReturn/Employee/Address/Line",
        "addressLine");
  }

  protected void initializeDoubleCheckErrorBindings()
  {
    getErrorBinder().add("/IRenvelope/P38AReturn/Employee/Address/Line", "handleError");
  }

  public boolean handleError(DocumentError documentError) 
  {
    // Only delegates, so the behaviour is the parent's format and length flagging.
    return super.handleError(documentError);
  }

  public void setAddressLine(String addressLine) {
    this.addressLine = addressLine;
  }

  protected String getStringValue()
  {
    return addressLine;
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
