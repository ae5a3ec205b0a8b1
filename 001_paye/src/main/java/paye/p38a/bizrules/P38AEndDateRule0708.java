package paye.p38a.bizrules;

import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * <p>
 * This class represents a rule that provides a blank implementation of 
 * processRule for the parent class AbstractP38AEndDateRule.
 * </p>
 *
 */
public class P38AEndDateRule0708 extends AbstractP38AEndDateRule 
{

  private static final ActiveTaxYear[] TAX_YEARS = TaxYear.since(TaxYear.TAX_YEAR_0809);
  
  protected ActiveTaxYear[] getApplicableTaxYears()
  {
    return TAX_YEARS; 
  }
  
  /**
   * Left empty, so EndDate receives only the parent's format and blank error routing and no value
   * check.
   */
  public void processRule() 
  {
  }
}
