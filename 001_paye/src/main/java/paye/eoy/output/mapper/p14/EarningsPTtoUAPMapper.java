/*
 * Configures error mapping for the P14 band from the PT up to the UAP, active from TY11/12 through
 * TaxYear.since, with one rule name and a fixed locator. Its table has three sub-codes under 7150
 * and four under 5012. Paper submissions tolerate exactly the three 7150 sub-codes as DNA, and
 * every other channel gets an empty map.
 */
package paye.eoy.output.mapper.p14;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

/**
 * Maps the earnings above the PT up to the UAP rule errors onto error codes.
 *
 * Active from TY11/12 onwards.
 */
public class EarningsPTtoUAPMapper extends AbstractPAYEErrorMapper {

  private static final ActiveTaxYear[] TAX_YEARS =
      TaxYear.since(TaxYear.TAX_YEAR_1112);

  private static final String LOCATOR =
      "P14 Earnings above the PT up to and including the Upper Accrual Point (UAP)";

  private static final String[] RULE_NAMES = {
    "EarningsPTtoUAPRule",
  };

  @Override
  public String[] getRuleNames() {
    return RULE_NAMES;
  }

  @Override
  protected TaxYear[] getActiveTaxYears() {
    return TAX_YEARS;
  }

  @Override
  protected String getLocator(String subCode) {
    return LOCATOR;
  }

  /**
   * The blank line separates the three 7150 rows, which are the ones listed in PAPER_TOLERANCES,
   * from the 5012 rows. The tolerance keys repeat these first-column strings exactly, including
   * the long PTtoUAP text, so editing one side alone breaks the match.
   */
  private static final String[][] ERROR_MAP_DATA = {
    {"must be zero for ni category", "7150",   "BR28.4"},
    {"must be greater than zero when PTtoUAP is greater than zero", "7150",   "BR28.1.6"},
    {"ECP16",                        "7150",   "BR28.1.5"},

    {"format",                       "5012",   "nonneg.amount"},
    {"not whole pounds",             "5012",   "whole.nonneg.amount"},
    {"minvalue",                     "5012",   "BR28.1.2"},
    {"maxvalue",                     "5012",   "BR28.maxvalue"},
  };


  private final static Map<String, Tolerance> PAPER_TOLERANCES = new HashMap<>();

  static {
    PAPER_TOLERANCES.put("must be zero for ni category", Tolerance.DNA);
    PAPER_TOLERANCES.put("must be greater than zero when PTtoUAP is greater than zero", Tolerance.DNA);
    PAPER_TOLERANCES.put("ECP16", Tolerance.DNA);
  }


  @Override
  protected Map<String, Tolerance> getTolerances(final TaxYear year, final SubmissionChannel channel) {
    // A null channel takes the else branch and gets the empty map, because == on a null reference
    // does not throw.
    if (channel == SubmissionChannel.Paper) {
      return PAPER_TOLERANCES;
    } else {
      return Collections.emptyMap();
    }
  }

  @Override
  protected String[][] getErrorMapData() {
    return ERROR_MAP_DATA;
  }

}
