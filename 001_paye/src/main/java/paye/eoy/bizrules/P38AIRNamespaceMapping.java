/*
 * Maps a tax year to its P38A IR envelope namespace through one shared instance.
 * getIRNamespaceForTaxYear compares the given year by identity against seven supported years in
 * turn. It returns the matching constant, or null for any other year, including a null argument.
 */
package paye.eoy.bizrules;

import paye.multiyear.IRNamespaceMapping;
import paye.multiyear.TaxYear;

public class P38AIRNamespaceMapping
  implements IRNamespaceMapping {

  /**
   * Created eagerly and exposed only through getInstance; the private constructor prevents any
   * other instance.
   */
  private static final P38AIRNamespaceMapping instance = new P38AIRNamespaceMapping();
  /**
   * Each constant differs only in its year segment, and each one is returned for exactly one
   * TaxYear value.
   */
  public static final String P38A_NAMESPACE_0809 = "http://www.govtalk.gov.uk/taxation/P38A/08-09/1";
  public static final String P38A_NAMESPACE_0910 = "http://www.govtalk.gov.uk/taxation/P38A/09-10/1";
  public static final String P38A_NAMESPACE_1011 = "http://www.govtalk.gov.uk/taxation/P38A/10-11/1";
  public static final String P38A_NAMESPACE_1112 = "http://www.govtalk.gov.uk/taxation/P38A/11-12/1";
  public static final String P38A_NAMESPACE_1213 = "http://www.govtalk.gov.uk/taxation/P38A/12-13/1";
  public static final String P38A_NAMESPACE_1314 = "http://www.govtalk.gov.uk/taxation/P38A/13-14/1";
  public static final String P38A_NAMESPACE_1415 = "http://www.govtalk.gov.uk/taxation/P38A/14-15/1";

  public static P38AIRNamespaceMapping getInstance() {
    return instance;
  }

  private P38AIRNamespaceMapping() {

  }

  public String getIRNamespaceForTaxYear( TaxYear taxYear ) {
    if ( TaxYear.TAX_YEAR_0809 == taxYear ) {
      return P38A_NAMESPACE_0809;
    }
    if ( TaxYear.TAX_YEAR_0910 == taxYear ) {
      return P38A_NAMESPACE_0910;
    }
    if ( TaxYear.TAX_YEAR_1011 == taxYear ) {
      return P38A_NAMESPACE_1011;
    }
    if ( TaxYear.TAX_YEAR_1112 == taxYear ) {
      return P38A_NAMESPACE_1112;
    }
    if ( TaxYear.TAX_YEAR_1213 == taxYear ) {
      return P38A_NAMESPACE_1213;
    }
    if ( TaxYear.TAX_YEAR_1314 == taxYear ) {
      return P38A_NAMESPACE_1314;
    }
    if ( TaxYear.TAX_YEAR_1415 == taxYear ) {
      return P38A_NAMESPACE_1415;
    }
    // Reached for any year without a P38A namespace, so callers must handle null.
    return null;
  }
}
