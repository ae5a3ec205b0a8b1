package paye.p38a.bizrules;

import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * <p>
 * Count rule that adds no extra checks on the value of the P38ACount element.
 * </p>
 */
public class P38ACountRule0708 extends AbstractP38ACountRule
{
  /**
   * Applies to 0809 and every later active year, evaluated once at class load.
   */
  private static final ActiveTaxYear[] TAX_YEARS = TaxYear.since(TaxYear.TAX_YEAR_0809);

  protected ActiveTaxYear[] getApplicableTaxYears()
  {
    return TAX_YEARS; 
  }
  
  /**
   * Provides an empty implementation of the processRule(int) method.
   * 
   * @param count The value of the P38ACount element.
   */
  protected void processRule(int count) 
  {
  }
}
