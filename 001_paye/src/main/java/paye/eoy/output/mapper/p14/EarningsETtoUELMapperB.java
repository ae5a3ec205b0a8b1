/*
 * Supplies the TY08/09 settings for earnings-band error mapping by overriding the superclass
 * hooks. The overrides give the active years, a table from rule sub-codes to error codes and
 * message keys, and tolerances chosen by channel. The paper channel gets a map marking the first
 * three sub-codes of the table as DNA. Every other channel gets an empty map.
 */
package paye.eoy.output.mapper.p14;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

/**
 * Maps high level data against high level error codes.
 *
 * Only active for TY08/09.
 */
public class EarningsETtoUELMapperB extends AbstractEarningsETtoUELMapper {


  private static final ActiveTaxYear[] TAX_YEARS =
      TaxYear.only(TaxYear.TAX_YEAR_0809);

  /**
   * Each row is sub-code, error code, message key. The format and minvalue rows share one key,
   * while maxvalue has its own.
   */
  private static final String[][] ERROR_MAP_DATA = {
      {"must be zero for ni category",  "7150",   "BR28.4"},
      {"ECP32",                         "7150",   "BR28.5"},
      {"ECP16",                         "7150",   "BR28.6"},
      {"format",                        "5012",   "whole.nonneg.amount"},
      {"minvalue",                      "5012",   "whole.nonneg.amount"},
      {"maxvalue",                      "5012",   "BR28.maxvalue"},
  };

  private final static Map<String, Tolerance> PAPER_TOLERANCES = new HashMap<>();

  static {
    // These keys are spelled exactly as the first three sub-codes in ERROR_MAP_DATA. Editing one
    // side alone breaks the match.
    PAPER_TOLERANCES.put("must be zero for ni category", Tolerance.DNA);
    PAPER_TOLERANCES.put("ECP32", Tolerance.DNA);
    PAPER_TOLERANCES.put("ECP16", Tolerance.DNA);
  }

  /**
   * The paper channel treats the section level errors as DNA; other channels
   * declare no tolerances.
   *
   * @return the tolerances
   */
  @Override
  protected Map<String, Tolerance> getTolerances(final TaxYear year, final SubmissionChannel channel) {
    // The channel is compared by identity, so a null channel falls through to the empty map
    // instead of throwing.
    if (channel == SubmissionChannel.Paper) {
      return PAPER_TOLERANCES;
    }
    return Collections.emptyMap();
  }

  @Override
  protected TaxYear[] getActiveTaxYears() {
    return TAX_YEARS;
  }

  @Override
  protected String[][] getErrorMapData() {
    return ERROR_MAP_DATA;
  }

}
