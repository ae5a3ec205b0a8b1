package paye.eoy.bizrules.p35.br0809;

import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * BR0809 Part B. ECON required rule for the table codes of tax years 0809 to 1112.
 */
public class ECONRequiredRule extends AbstractECONRequiredRule {

  /**
   * {@inheritDoc}
   */
  @Override
  protected String getTableCodes() {
    return "DEFGHKLNOSV";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected ActiveTaxYear[] getApplicableTaxYears() {
    // Ends at 1112 so it does not overlap the br1213 rule, which takes over with fewer codes.
    return TaxYear.between(TaxYear.TAX_YEAR_0809, TaxYear.TAX_YEAR_1112);
  }

}
