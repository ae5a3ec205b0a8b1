/*
 * Configures error mapping for the P14 employee's contributions payable field over all active tax
 * years, with one rule name and a fixed locator. Paper returns tolerate the table-code sub-code
 * and the "both" sub-code as DNA. Every other channel gets an empty map, so this class never
 * tolerates the format, range, mandatory and blank sub-codes.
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
 * Maps employee's contributions payable rule errors onto error codes.
 *
 */
public class EmployeeContributionsPayableMapper extends AbstractPAYEErrorMapper {

  private static final String[] RULE_NAMES = {
    "EmployeesContributionsPayableRule",
  };

  private static final ActiveTaxYear[] TAX_YEARS =
      TaxYear.ALL_ACTIVE;

  /**
   * The first two rows share code 7430 but point at different rule keys. minvalue has its own key,
   * while maxvalue reuses the format key.
   */
  private static final String[][] ERROR_MAP_DATA = {
    {"must be zero for table code",    "7430",   "BR30.3"},
    {"both",         "7430",   "BR34.4"},

    {"format",        "5012",   "nonneg.amount"},
    {"minvalue",      "5012",   "BR30.2"},
    { "maxvalue", "5012", "nonneg.amount" },
    {"mandatory",     "6010",   "generic.6010"},
    {"blank",         "5016",   "generic.5016"},
  };

  private static final String LOCATOR = "P14 Employee's contributions payable";

  private final static Map<String, Tolerance> PAPER_TOLERANCES = new HashMap<>();

  static {
    PAPER_TOLERANCES.put("must be zero for table code", Tolerance.DNA);
    PAPER_TOLERANCES.put("both", Tolerance.DNA);
  }

  @Override
  protected Map<String, Tolerance> getTolerances(final TaxYear year, final SubmissionChannel channel) {
    // A null channel is not equal to Paper and therefore gets the empty map.
    if (channel == SubmissionChannel.Paper) {
      return PAPER_TOLERANCES;
    }
    return Collections.emptyMap();
  }


  @Override
  public String[] getRuleNames() {
    return RULE_NAMES;
  }

  @Override
  protected TaxYear[] getActiveTaxYears() {
    return TAX_YEARS;
  }

  @Override
  protected String[][] getErrorMapData() {
    return ERROR_MAP_DATA;
  }

  @Override
  protected String getLocator(String subCode) {
    return LOCATOR;
  }
}
