/*
 * Maps errors from the employee address line rule, and from the address line elements of P14 and
 * P14Amended, onto error codes for all active tax years. Of the three sub-codes, only mandatory is
 * tolerated, as DNA. Both tolerance maps hold that same single entry, so the channel check changes
 * which map object is returned but not its contents.
 */
package paye.eoy.output.mapper.p14;

import java.util.HashMap;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

/**
 * Mapper to convert P14 employee address rule errors into error codes.
 *
 * A missing address line is DNA for every channel.
 */
public class EmployeeAddressMapper extends AbstractPAYEErrorMapper {

  private static final String[] RULE_NAMES = {
    "EmployeeAddressLineRule",
    "/IRenvelope/EndOfYearReturn/P14/Address/Line",
    "/IRenvelope/EndOfYearReturn/P14Amended/Address/Line",
  };

  public static final TaxYear[] ACTIVE_TAX_YEARS = TaxYear.ALL_ACTIVE;


  /**
   * format and length share error code 5012 and the same generic message key, so only the sub-code
   * tells them apart.
   */
  private static final String[][] ERROR_MAP_DATA = {
      {"format",    "5012", "generic.5012"},
      {"mandatory", "6010", "generic.6010"},
      {"length",    "5012", "generic.5012"},
  };


  private static Map<String, Tolerance> TOLERANCES = new HashMap<>();

  private static Map<String, Tolerance> PAPER_TOLERANCES = new HashMap<>();

  static {
    TOLERANCES.put("mandatory", Tolerance.DNA);
    PAPER_TOLERANCES.put("mandatory", Tolerance.DNA);
  }

  private static final String LOCATOR = "Employee Address";

  @Override
  public String[] getRuleNames() {
    return RULE_NAMES;
  }

  @Override
  protected TaxYear[] getActiveTaxYears() {
    return ACTIVE_TAX_YEARS;
  }

  @Override
  protected String[][] getErrorMapData() {
    return ERROR_MAP_DATA;
  }

  @Override
  protected Map<String, Tolerance> getTolerances(final TaxYear year, final SubmissionChannel channel) {
    // For example, a paper return gets PAPER_TOLERANCES and an electronic one gets TOLERANCES, and
    // either way a mandatory error is DNA.
    if (channel == SubmissionChannel.Paper) {
      return PAPER_TOLERANCES;
    }
    return TOLERANCES;
  }

  @Override
  protected String getLocator(String subCode) {
    return LOCATOR;
  }


}
