package paye.eoy.output.mapper;

import ericResponse.output.translator.TranslationContext;

import paye.channel.SubmissionChannel;
import paye.multiyear.TaxYear;

/**
 * Translation context for PAYE.
 * 
 */
public class PAYETranslationContext implements TranslationContext {

  private final TaxYear year;
  private final SubmissionChannel channel;

  /**
   * Constructor setting tax year and channel.
   * 
   * @param theYear
   *          tax year involved
   * @param theChannel
   *          submission channel
   */
  public PAYETranslationContext(final TaxYear theYear, final SubmissionChannel theChannel) {
    // Both values are stored as given without checks. The EOY error mappers cast their context to
    // this class to read the year and channel.
    this.year = theYear;
    this.channel = theChannel;
  }

  /**
   * @return the year associated with the class
   */
  public TaxYear getTaxYear() {
    return year;
  }

  /**
   * @return the channel associated with the class
   */
  public SubmissionChannel getChannel() {
    return channel;
  }

}
