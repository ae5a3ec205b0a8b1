package paye.eoy.bizrules.p35.br1213;

import paye.eoy.bizrules.p35.br0809.AbstractECONRequiredRule;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * BR1213. ECON required rule for the table codes of tax year 1213 onwards.
 */
public class ECONRequiredRule extends AbstractECONRequiredRule {

  /**
   * {@inheritDoc}
   */
  @Override
  protected String getTableCodes() {
    // A subset of the 0809 to 1112 codes; from 1213, F, G, H, K, S and V no longer trigger this
    // rule.
    return "DELNO";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected ActiveTaxYear[] getApplicableTaxYears() {
    return TaxYear.since(TaxYear.TAX_YEAR_1213);
  }

}
