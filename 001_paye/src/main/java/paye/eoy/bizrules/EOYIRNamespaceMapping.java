package paye.eoy.bizrules;

import paye.multiyear.IRNamespaceMapping;
import paye.multiyear.TaxYear;

/**
 * The IR envelope namespaces of the end-of-year return (P35 and P14s): one per active tax year, of
 * the form .../EOY/<yy-yy>/1, e.g. http://www.govtalk.gov.uk/taxation/EOY/14-15/1.
 */
public class EOYIRNamespaceMapping
  implements IRNamespaceMapping {

  private static final EOYIRNamespaceMapping instance = new EOYIRNamespaceMapping();

  private static final String EOY_NAMESPACE_PREFIX = "http://www.govtalk.gov.uk/taxation/EOY/";

  public static EOYIRNamespaceMapping getInstance() {
    return instance;
  }

  private EOYIRNamespaceMapping() {
  }

  /**
   * An inactive year, or null, gives null.
   */
  public String getIRNamespaceForTaxYear( TaxYear taxYear ) {
    if ( taxYear == null || !taxYear.isActive() ) {
      return null;
    }
    String year = taxYear.toString();
    return EOY_NAMESPACE_PREFIX + year.substring( 0, 2 ) + "-" + year.substring( 2 ) + "/1";
  }
}
