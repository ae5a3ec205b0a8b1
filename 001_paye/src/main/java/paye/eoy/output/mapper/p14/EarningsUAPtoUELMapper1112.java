/*
 * Extends EarningsUAPtoUELMapper so that it is active from TY11/12 with its own error table. The
 * rule name, the locator and the channel-based tolerances come unchanged from the parent.
 */
package paye.eoy.output.mapper.p14;

import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * Maps high level data against high level error codes.
 *
 * Mapping data for TY11/12 onwards.
 */
public class EarningsUAPtoUELMapper1112 extends EarningsUAPtoUELMapper {

  private static final ActiveTaxYear[] TAX_YEARS =
      TaxYear.since(TaxYear.TAX_YEAR_1112);

  /**
   * Differs from the parent table in two rows: format maps to nonneg.amount, and the NI category
   * sub-code maps to 7155. That sub-code still matches the key of the inherited paper tolerance.
   */
  private static final String[][] ERROR_MAP_DATA = {
      {"format",                        "5012",   "nonneg.amount"},
      {"not whole pounds",              "5012",   "whole.nonneg.amount"},
      {"minvalue",                      "5012",   "BR28.2.2"},
      {"maxvalue",                      "5012",   "BR28.maxvalue"},
      {"must be zero for ni category",  "7155",   "BR28b.4"},
  };

  @Override
  protected TaxYear[] getActiveTaxYears() {
    return TAX_YEARS;
  }

  @Override
  protected String[][] getErrorMapData() {
    return ERROR_MAP_DATA;
  }

}
