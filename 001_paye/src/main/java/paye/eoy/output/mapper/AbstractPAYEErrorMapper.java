package paye.eoy.output.mapper;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import paye.channel.SubmissionChannel;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;
import paye.tolerances.ToleranceSource;

/**
 * Base of the end-of-year (P14/P35) error mappers: messages from the end-of-year message
 * properties, and a tolerance per subcode.
 */
public abstract class AbstractPAYEErrorMapper extends AbstractEOYErrorMapper implements ToleranceSource {

  @Override
  protected Properties getMessageProperties(final TaxYear taxYear) {
    return MessagePropertyFactory.getInstance(taxYear);
  }

  /**
   * The tolerance of each subcode for the year and channel; a subcode not listed has none.
   *
   * @param year the tax year
   * @param channel the submission channel
   * @return map of subcode to tolerance, empty by default
   */
  protected Map<String, Tolerance> getTolerances(final TaxYear year, final SubmissionChannel channel) {
    return new HashMap<String, Tolerance>();
  }

  /**
   * Looks up the tolerance of a subcode.
   */
  public Tolerance getTolerance(final TaxYear taxYear, final SubmissionChannel submissionChannel, final String errorCode) {
    return getTolerances(taxYear, submissionChannel).get(errorCode);
  }
}
