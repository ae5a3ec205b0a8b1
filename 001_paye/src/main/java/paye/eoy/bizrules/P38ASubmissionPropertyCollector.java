package paye.eoy.bizrules;

import bizrules.AbstractElementProcessor;

import paye.multiyear.TaxYear;

/**
 * This element processor collects the submission parameters for a P38(A).
 * <p/>
 * The {@link EOYSubmissionProperties} are stored in a ThreadLocal.  The getter method will return the properties
 * <br/>
 * of the current thread only.
 */
public class P38ASubmissionPropertyCollector
  extends AbstractElementProcessor
{

  /**
   * Static and per thread. Nothing here removes the value, so it stays on a reused thread until
   * the next collector replaces it.
   */
  private static ThreadLocal<EOYSubmissionProperties> properties = new ThreadLocal<EOYSubmissionProperties>();

  public static EOYSubmissionProperties getProperties()
  {
    return properties.get();
  }

  /**
   * Each new collector replaces the current thread's properties. It must be created on the
   * processing thread before getProperties() is used.
   */
  public P38ASubmissionPropertyCollector()
  {
    properties.set(new EOYSubmissionProperties());
  }

  protected void initializeValueBindings()
  {
    // Binds PeriodEnd to the PeriodEndDate property of the object that the constructor stored for
    // this thread.
    getValueBinder().add("/IRenvelope/IRheader/PeriodEnd", "PeriodEndDate", getProperties());
  }

  protected void initializeEventBindings()
  {
  }

  protected String[] getApplicableNamespaces()
  {
    return TaxYear.getNamespacesSince(TaxYear.TAX_YEAR_0809);
  }
}
