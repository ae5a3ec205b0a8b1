/*
 * Base for P38A rules that turns each rule on or off by the tax year read from the P38A submission
 * properties when the rule is created.
 */
package paye.p38a.bizrules;

import paye.eoy.bizrules.AbstractEOYBusinessRule;
import paye.eoy.bizrules.EOYSubmissionProperties;
import paye.eoy.bizrules.P38ASubmissionPropertyCollector;

public abstract class AbstractP38ABusinessRule extends AbstractEOYBusinessRule
{
  private final EOYSubmissionProperties submissionParameters = P38ASubmissionPropertyCollector.getProperties();
  
  public boolean isActive() 
  {
    return isActiveForTaxYear(submissionParameters.getTaxYear());
  }
}
