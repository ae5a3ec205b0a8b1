/*
 * Base class for end-of-year rules that take both their tax-year activation and their namespaces
 * from the ActiveTaxYear array supplied by subclasses. isActiveForTaxYear tests whether a year is
 * a member of that array by identity. getApplicableNamespaces maps each year to its IR envelope
 * namespace and removes duplicates.
 */
package paye.eoy.bizrules;

import hmrc.bizrules.AbstractHMRCBusinessRule;

import java.util.HashSet;
import java.util.Set;

import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public abstract class AbstractEOYBusinessRule extends AbstractHMRCBusinessRule {

  /**
   * The tax years the extending rule applies to.
   *
   * @return the active tax years
   */
  protected abstract ActiveTaxYear[] getApplicableTaxYears();

  public boolean isActiveForTaxYear( TaxYear taxYear ) {
    boolean result = false;
    ActiveTaxYear[] taxYears = getApplicableTaxYears();
    for ( TaxYear element : taxYears ) {
      if ( element == taxYear ) {
        result = true;
        break;
      }

    }
    return result;
  }

  public String[] getApplicableNamespaces() {
    ActiveTaxYear[] taxYears = getApplicableTaxYears();
    // A set merges years that share a namespace, so two such years give one entry; the resulting
    // array order follows HashSet iteration, not the order of the years.
    Set<String> namespaces = new HashSet<String>();

    for ( TaxYear element : taxYears ) {
      namespaces.add( element.getIREnvelopeNamespaceString() );
    }

    String[] namespaceStrings = new String[namespaces.size()];
    int namespaceCounter = 0;

    for ( String namespaceString : namespaces ) {
      namespaceStrings[namespaceCounter] = namespaceString;
      namespaceCounter++;
    }
    return namespaceStrings;
  }
}
