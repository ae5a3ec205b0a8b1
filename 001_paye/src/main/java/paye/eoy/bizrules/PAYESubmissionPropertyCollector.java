package paye.eoy.bizrules;

import bizrules.AbstractElementProcessor;

import paye.multiyear.TaxYear;

/**
 * This element processor collects the submission parameters of an end-of-year return: the tax
 * year (from the period end), the return type and the submission type. The channel is set by
 * whoever starts the validation.
 * <p/>
 * The {@link PAYESubmissionProperties} are stored in a ThreadLocal.  The getter method will return the properties
 * <br/>
 * of the current thread only.
 */
public class PAYESubmissionPropertyCollector
  extends AbstractElementProcessor
{

  private static ThreadLocal<PAYESubmissionProperties> properties = new ThreadLocal<PAYESubmissionProperties>();

  public static PAYESubmissionProperties getProperties()
  {
    return properties.get();
  }

  /**
   * Each new collector replaces the current thread's properties, so it must be created on the
   * processing thread before the rules that read them.
   */
  public PAYESubmissionPropertyCollector()
  {
    properties.set( new PAYESubmissionProperties() );
  }

  protected void initializeValueBindings()
  {
    getValueBinder().add( "/IRenvelope/IRheader/PeriodEnd", "PeriodEndDate", getProperties() );
    getValueBinder().add( "/IRenvelope/EndOfYearReturn/ReturnType", "returnType", getProperties() );
    getValueBinder().add( "/IRenvelope/EndOfYearReturn/SubmissionType", "submissionType", getProperties() );
  }

  protected void initializeEventBindings()
  {
  }

  protected String[] getApplicableNamespaces()
  {
    return TaxYear.getNamespacesSince( TaxYear.TAX_YEAR_0809 );
  }
}
