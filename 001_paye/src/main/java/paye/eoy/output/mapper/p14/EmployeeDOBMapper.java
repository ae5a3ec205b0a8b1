/*
 * Maps the employee date of birth rule's four sub-codes onto error codes for all active tax years,
 * with a fixed locator. Tolerances are chosen by channel first and then by year. Paper gets a map
 * tolerating only required, TY04/05 and TY06/07 share one map, and every other year gets the other
 * map. The static block fills only the paper map.
 */
package paye.eoy.output.mapper.p14;

import java.util.HashMap;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

/**
 * Maps employee date of birth rule errors onto error codes.
 *
 */
public class EmployeeDOBMapper extends AbstractPAYEErrorMapper {

  public static final TaxYear[] ACTIVE_TAX_YEARS = TaxYear.ALL_ACTIVE;

  private static final Map<String, Tolerance> TOLERANCES_0405_0607 = new HashMap<>();

  private static final Map<String, Tolerance> TOLERANCES_0506_0711 = new HashMap<>();

  private static final Map<String, Tolerance> PAPER_TOLERANCES = new HashMap<>();

  static {
    PAPER_TOLERANCES.put("required", Tolerance.DNA);
  }

  @Override
  protected TaxYear[] getActiveTaxYears() {
    return ACTIVE_TAX_YEARS;
  }

  @Override
  protected String[][] getErrorMapData() {
    // required and too late share code 7520 but point at different rule keys. blank uses the
    // generic 5016 key.
    return new String[][] {
        {"required",  "7520", "BR15.1"},
        {"format",    "5012", "BR15.2"},
        {"blank",     "5016", "generic.5016"},
        {"too late",  "7520", "BR15.3"},
    };
  }

  @Override
  protected String getLocator(String subCode) {
    return "P14 Employee's date of birth";
  }

  @Override
  protected Map<String, Tolerance> getTolerances(final TaxYear year, final SubmissionChannel channel) {
    if (channel == SubmissionChannel.Paper) {
      return PAPER_TOLERANCES;
    }
    // Years are compared by identity. For example, TY05/06 on a non-paper channel matches neither
    // test and returns TOLERANCES_0506_0711, while TY06/07 returns TOLERANCES_0405_0607.
    if (year == TaxYear.TAX_YEAR_0405 || year == TaxYear.TAX_YEAR_0607) {
      return TOLERANCES_0405_0607;
    }

    return TOLERANCES_0506_0711;
  }

  @Override
  public String[] getRuleNames() {
    return new String[] {
        "EmployeeDOBRule"
    };
  }
}
