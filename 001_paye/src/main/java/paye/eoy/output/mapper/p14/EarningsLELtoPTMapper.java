/*
 * Configures error mapping for the P14 band from the LEL up to the primary threshold, active from
 * TY11/12 through TaxYear.since. Its table keeps the codes used by EarningsLELtoETMapper for "6"
 * and the zero check, but renames the zero sub-code and gives format and minvalue new message
 * keys. Paper submissions tolerate "6" and "PT to UAP zero" as DNA. Other channels defer to
 * whatever the superclass supplies.
 */
package paye.eoy.output.mapper.p14;

import java.util.HashMap;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

/**
 * Maps the earnings above the LEL up to the PT rule errors onto error codes.
 *
 * Active from TY11/12 onwards.
 */
public class EarningsLELtoPTMapper extends AbstractPAYEErrorMapper {

  private static final String[] RULE_NAMES = {
    "EarningsLELtoPTRule",
  };

  private static final ActiveTaxYear[] TAX_YEARS =
      TaxYear.since(TaxYear.TAX_YEAR_1112);


  /**
   * Only not whole pounds still uses whole.nonneg.amount. Here format maps to nonneg.amount and
   * minvalue to its own rule key.
   */
  private static final String[][] ERROR_MAP_DATA = {
    {"6",                             "7140",   "BR27.4"},
    {"PT to UAP zero",                "7140",   "BR27.5"},
    {"format",                        "5012",   "nonneg.amount"},
    {"not whole pounds",              "5012",   "whole.nonneg.amount"},
    {"minvalue",                      "5012",   "BR27.2"},
    {"maxvalue",                      "5012",   "BR27"},
  };


  private final static Map<String, Tolerance> PAPER_TOLERANCES = new HashMap<>();
  static {
    PAPER_TOLERANCES.put("PT to UAP zero", Tolerance.DNA);
    PAPER_TOLERANCES.put("6", Tolerance.DNA);
  }

  private static final String LOCATOR =
      "P14 Earnings above the LEL up to and including the primary threshold (PT)";


  @Override
  protected TaxYear[] getActiveTaxYears() {
    return TAX_YEARS;
  }

  @Override
  protected String[][] getErrorMapData() {
    return ERROR_MAP_DATA;
  }

  @Override
  public String[] getRuleNames() {
    return RULE_NAMES;
  }

  @Override
  protected String getLocator(String subCode) {
    return LOCATOR;
  }

  /**
   * Paper channel tolerances; other channels use the inherited tolerances.
   *
   * @return the tolerances
   */
  @Override
  protected Map<String, Tolerance> getTolerances(final TaxYear year, final SubmissionChannel channel) {
    if (channel == SubmissionChannel.Paper) {
      return PAPER_TOLERANCES;
    }
    // The sibling band mappers return an empty map at this point. This one instead hands non-paper
    // channels to the superclass implementation, with the same year and channel arguments.
    return super.getTolerances(year, channel);
  }
}
