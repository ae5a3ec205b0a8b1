/*
 * Configures error mapping for the P14 band from the UAP up to the UEL, for the years that
 * TaxYear.between gives from TY09/10 to TY10/11. It also serves as the parent of
 * EarningsUAPtoUELMapper1112. That subclass replaces only the years and the table, and keeps this
 * class's rule name, locator and paper tolerances.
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
 * Maps high level data against high level error codes.
 *
 * The same mapping data is used for TY0910-->1011
 *
 */
public class EarningsUAPtoUELMapper extends AbstractPAYEErrorMapper {

  private static final ActiveTaxYear[] TAX_YEARS =
      TaxYear.between(TaxYear.TAX_YEAR_0910, TaxYear.TAX_YEAR_1011);

  /**
   * Only the NI category row uses 7330. The subclass maps the same sub-code to 7155, so years
   * before TY11/12 and years from TY11/12 report it under different codes.
   */
  private static final String[][] ERROR_MAP_DATA = {
      {"format",                        "5012",   "whole.nonneg.amount"},
      {"not whole pounds",              "5012",   "whole.nonneg.amount"},
      {"minvalue",                      "5012",   "BR28.2.2"},
      {"maxvalue",                      "5012",   "BR28.maxvalue"},
      {"must be zero for ni category",  "7330",   "BR28b.4"},
  };

  private static final Map<String, Tolerance> PAPER_TOLERANCES =
      new HashMap<>();

  static {
    PAPER_TOLERANCES.put("must be zero for ni category", Tolerance.DNA);
  }

  @Override
  protected TaxYear[] getActiveTaxYears() {
    return TAX_YEARS;
  }

  @Override
  protected String getLocator(String subCode) {
    return "P14 Earnings above the UAP up to and including the Upper Earnings Limit (UEL)";
  }

  @Override
  protected String[][] getErrorMapData() {
    return ERROR_MAP_DATA;
  }

  /**
   * A new array is built on each call, so a caller that changes the returned array changes only
   * its own copy. The subclass inherits this method unchanged.
   */
  @Override
  public String[] getRuleNames() {
    return new String[] {
        "EarningsUAPtoUELRule"
    };
  }

  @Override
  protected Map<String, Tolerance> getTolerances(
      final TaxYear year, final SubmissionChannel channel) {

    // Paper tolerates only the NI category sub-code. None of the four 5012 sub-codes is tolerated
    // on any channel by this method.
    if (channel == SubmissionChannel.Paper) {
      return PAPER_TOLERANCES;
    } else {
      return Collections.emptyMap();
    }
  }
}
