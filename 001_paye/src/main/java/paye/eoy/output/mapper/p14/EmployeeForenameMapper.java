/*
 * Maps the employee forename rule's sub-codes onto error codes for all active tax years, with a
 * fixed locator. Only mandatory is tolerated, as DNA, and only on the paper channel. Other
 * channels get an empty map.
 */
package paye.eoy.output.mapper.p14;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

/**
 * Rules are part of P14.
 *
 */
public class EmployeeForenameMapper extends AbstractPAYEErrorMapper {

  public static final TaxYear[] ACTIVE_TAX_YEARS = TaxYear.ALL_ACTIVE;

  private static Map<String, Tolerance> PAPER_TOLERANCES = new HashMap<>();

  static {
    PAPER_TOLERANCES.put("mandatory", Tolerance.DNA);
  }

  @Override
  protected Map<String, Tolerance> getTolerances(final TaxYear year, final SubmissionChannel channel) {
    if (channel == SubmissionChannel.Paper) {
      return PAPER_TOLERANCES;
    } else {
      return Collections.emptyMap();
    }
  }

  @Override
  protected TaxYear[] getActiveTaxYears() {
    return ACTIVE_TAX_YEARS;
  }

  @Override
  protected String[][] getErrorMapData() {
    // format2 and blank2 map to the same code and key as format and blank, so the output cannot
    // tell the paired sub-codes apart. Only mandatory uses 6010.
    return new String[][]{
        {"format",   "5012",   "generic.5012"},
        {"blank",    "5016",   "generic.5016"},
        {"mandatory","6010",   "generic.6010"},
        {"format2",  "5012",   "generic.5012"},
        {"blank2",   "5016",   "generic.5016"},
    };
  }

  @Override
  protected String getLocator(String subCode) {
    return "P14 Forename";
  }

  @Override
  public String[] getRuleNames() {
    return new String[] {
        "EmployeeForenameRule"
    };
  }

}
