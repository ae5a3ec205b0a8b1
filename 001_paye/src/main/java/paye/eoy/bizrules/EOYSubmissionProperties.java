package paye.eoy.bizrules;

import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.gsl.logging.LoggerFactory;

import paye.multiyear.DateHelper;
import paye.multiyear.TaxYear;

/**
 * Properties of an end-of-year submission collected while it is read. The tax year follows from
 * the period end date.
 */
public class EOYSubmissionProperties
{

  protected static final Logger logger = LoggerFactory.getLogger( "paye.eoy.bizrules" );

  private TaxYear taxYear;

  /**
   * An unparseable date is logged and leaves the tax year as it was (null if never set).
   */
  public void setPeriodEndDate( String periodEndDate )
  {
    try
    {
      taxYear = TaxYear.estimateFromPeriodEndDate( DateHelper.createDateFormat().parse( periodEndDate.trim() ) );
    }
    catch ( ParseException e )
    {
      logger.log( Level.WARNING, e.getMessage(), e );
    }
  }

  public TaxYear getTaxYear()
  {
    return taxYear;
  }
}
