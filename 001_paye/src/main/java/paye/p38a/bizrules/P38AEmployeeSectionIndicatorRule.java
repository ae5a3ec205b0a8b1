package paye.p38a.bizrules;

import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

import xmldoc.DocumentError;

/**
 * <p>This class represents an empty rule for flagging up errors with the 
 * Employee/@Section attribute.</p>
 *  
 */
public class P38AEmployeeSectionIndicatorRule extends AbstractP38ABusinessRule
{
  private static final ActiveTaxYear[] TAX_YEARS = TaxYear.since(TaxYear.TAX_YEAR_0809);

  
  protected ActiveTaxYear[] getApplicableTaxYears()
  {
    return TAX_YEARS; 
  }
  
  protected String[] getInvocationPoints()
  {
    // There are no invocation points, subcodes or processing. The rule acts only through its error
    // binding on the Employee Section attribute.
    return null; 
  }
  
  /* (non-Javadoc)
   * @see paye.eoy.bizrules.AbstractEOYBusinessRule#getSubcodes()
   */
  public String[] getSubcodes() 
  {
    return null;
  }

  /* (non-Javadoc)
   * @see paye.eoy.bizrules.AbstractEOYBusinessRule#processRule()
   */
  public void processRule() 
  {
    return;
  }

  /* (non-Javadoc)
   * @see paye.eoy.bizrules.AbstractEOYBusinessRule#initializeEventBindings()
   */
  protected void initializeEventBindings() 
  {
    return;
  }

  /* (non-Javadoc)
   * @see paye.eoy.bizrules.AbstractEOYBusinessRule#initializeValueBindings()
   */
  protected void initializeValueBindings() 
  {
    return;
  }

  /* (non-Javadoc)
   * @see paye.eoy.bizrules.AbstractEOYBusinessRule#initializeErrorBindings()
   */
  protected void initializeErrorBindings() 
  {
    getErrorBinder().add("/IRenvelope/P38AReturn/Employee/@Section", "handleError");
  }

  /**
   * Ensures that a proper P38A identifier gets set for the document, and puts 
   * it in the extra info field of any error it receives.
   */
  public boolean handleError(DocumentError documentError)
  {
    // The identifier is initialised before it is read, so an error carries one even if it is the
    // first to arrive for the document.
    P38AIdentifierCollector.initP38AIdentifier(this);
    documentError.setExtraInfo(P38AIdentifierCollector.getP38AIdentifier());
    return false;
  } 
}
