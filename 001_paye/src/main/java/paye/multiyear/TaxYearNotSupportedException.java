/*
 * Unchecked exception that keeps the rejected TaxYear, whose string form is also put into the
 * message.
 */
package paye.multiyear;

public class TaxYearNotSupportedException extends RuntimeException
{
  private final TaxYear taxYear;
  
  public TaxYearNotSupportedException(TaxYear taxYear)
  {
    super("TaxYear :'" + taxYear + "' is not supported.");
    this.taxYear = taxYear;
  }
  
  public TaxYear getTaxYear()
  {
    return taxYear;
  }
}
