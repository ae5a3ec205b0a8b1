package paye.eoy.bizrules;

import bizrules.AbstractBusinessRule;
import bizrules.binding.ElementBinding;
import bizrules.binding.ValueBinder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import paye.multiyear.DateHelper;
import paye.multiyear.TaxYear;

import xmldoc.ElementReference;

/**
 * Common rule for all IR envelopes that checks the Period End Date
 */
public abstract class PeriodEndRule extends AbstractBusinessRule {
  /**
   * constant used for the invalid period end date error subcode
   */
  public static final String INVALID_PERIOD_END = "invalid period end";

  /**
   * Together with the flag, this lets processRule skip a PeriodEnd that is absent or empty.
   */
  private String periodEnd = "";

  private boolean wasPeriodEndTagEncountered = false;

  private final List<ElementBinding> binders = new ArrayList<ElementBinding>();

  private final TaxYear taxYear;

  private final String[] subcodes = {INVALID_PERIOD_END, "format", "blank", "mandatory"};

  /**
   * Stays empty until setIREnvelope runs.
   */
  private String collectedNamespace = "";

  /**
   * getApplicableNamespaces() is called here, before subclass fields are initialised, so an
   * override must not depend on them.
   */
  public PeriodEndRule(TaxYear taxYear) {
    this.taxYear = taxYear;
    this.setRuleName("PeriodEndRule");
    String[] namespaces = getApplicableNamespaces();
    for ( String element : namespaces ) {
      // One binder per unique namespace, so an envelope for any tax year is bound. Whether it
      // suits this rule's year is checked in processRule.
      ValueBinder binder = new ValueBinder( element, this);
      binder.add("/IRenvelope/IRheader/PeriodEnd", "periodEnd");
      // Captures the envelope element so its namespace can be compared with this rule's tax year.
      binder.add("/IRenvelope","iREnvelope");
      binders.addAll(binder.getBindings());
    }
    getErrorBinder().add( "/IRenvelope/IRheader/PeriodEnd", "handleError" );
  }

  /**
   * Provides an array of Strings which represent the possible subcodes this rule can generate.
   *
   * @return the subcodes
   */
  public String[] getSubcodes() {
    return subcodes;
  }

  /**
   * Bound to the PeriodEnd element in the IR header.
   *
   * @param value period end date value
   */
  public void setPeriodEnd(String value) {
    periodEnd = value;
    wasPeriodEndTagEncountered = true;
  }

   public void setIREnvelope( ElementReference element )
   {
     collectedNamespace = element.getNamespaceURL();
   }

  protected String[] getInvocationPoints() {
    return new String[]{"/IRenvelope"};
  }

  /**
   * Get a list of all {@link bizrules.binding.ElementBinding ElementBindings} that are relevant to this rule,
   * one set per applicable namespace.
   *
   * @return list of ElementBindings for the rule
   */
  public List<ElementBinding> getValueBindings () {
    return binders;
  }

  protected String[] getApplicableNamespaces() {
    return TaxYear.getUniqueNamespaces();
  }

  /**
   * Raises an error when the envelope namespace or the period end date does not match the tax year of this rule.
   */
  public void processRule() {
    // Nothing is checked when PeriodEnd is missing or empty.
    if (wasPeriodEndTagEncountered && !"".equals(periodEnd)) {

      // A namespace mismatch raises once and returns, so the date is not parsed as well.
      if ( !collectedNamespace.equals( taxYear.getIREnvelopeNamespaceString() ) ){
        raiseError(INVALID_PERIOD_END, periodEnd);
        return;
      }

      try {
        //check to see if the supplied PeriodEnd element data contains a valid date
        Date periodEndDate = DateHelper.createDateFormat().parse(periodEnd);

        // Compared by identity with the subclass mapping. A valid date belonging to any other year
        // raises INVALID_PERIOD_END.
        if (taxYear != taxYearFromPeriodEndDate(periodEndDate)) {
          raiseError(INVALID_PERIOD_END, periodEnd);
        }

      } catch (ParseException ex) {
        // an unparseable period end is not reported by this rule
      }
    }
  }

  /**
   * Returns the tax year block that matches the period end supplied.
   *
   * @param periodEnd the period end date
   * @return the tax year
   */
  protected abstract TaxYear taxYearFromPeriodEndDate(Date periodEnd);

   /**
    * Always active. The year filtering happens in processRule instead.
    */
   public boolean isActive()
   {
    return true;
  }

  protected void initializeValueBindings() {

  }

  protected void initializeEventBindings() {

  }
}
