package paye.p38a.bizrules.br0809;

import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;
import paye.p38a.bizrules.AbstractP38ABusinessRule;

/**
 * The P38ACompleted Rule
 * <p/>
 * Rule to check that the P38A completed declaration is not combined with the P46 held declaration.
 *
 */
public class P38ACompletedRule extends AbstractP38ABusinessRule {

    /** yes response */
    private static final String YES = "yes";


    //Rule subcodes for this rule
    /** Mutually exclusive constant */
    public static final String IS_MUTUALLY_EXCLUSIVE_WITH_P46 = "is mutually exclusive with P46 held declaration";


    /** All subcodes for this rule */
    private static final String[] SUBCODES = {
            IS_MUTUALLY_EXCLUSIVE_WITH_P46,
            "blank",
            "format",
            "mandatory",
            "value",
    };
    /** Value of the P46 held declaration */
    private String p46Held;
    /** Value of the P38A completed declaration */
    private String p38ACompleted;

    /** Applicable tax years - 2008-09 onwards */
    private static final ActiveTaxYear[] TAX_YEARS = TaxYear.since(TaxYear.TAX_YEAR_0809);

    /**
     * Invocation Points are from the root of the IRenvelope XML.
     * e.g. "/IRenvelope/p38ARecord"
     * @return Invocation Points for this rule.
     */
    protected String[] getInvocationPoints() {
        // The rule is invoked once for each P38AReturn element, and both declarations it reads sit
        // under that element.
        return new String[] {"/IRenvelope/P38AReturn"};
    }

    /** {@inheritDoc} */
    public String[] getSubcodes() {
        return SUBCODES;
    }

    /** {@inheritDoc} */
    protected ActiveTaxYear[] getApplicableTaxYears() {
        return TAX_YEARS;
    }
    /**
     * {@inheritDoc}
     */
    protected void initializeEventBindings() {
        // we don't use functional events
    }

    /** {@inheritDoc} */
    protected void initializeValueBindings() {
        // bind the value
        getValueBinder().add("/IRenvelope/P38AReturn/Declarations/P46Held", "p46Held");
        // These bound names match the setters below, so keep the two in step when renaming either
        // one.
        getValueBinder().add("/IRenvelope/P38AReturn/Declarations/P38ACompleted", "p38ACompleted");

    }

    /** {@inheritDoc} */
    public void processRule() {
        // Both declarations must equal "yes" exactly, case included. A null, blank or differently
        // cased value passes, and YES.equals means an unset field needs no null check.
        if (YES.equals(p38ACompleted) && YES.equals(p46Held)) {
            // P46HeldRule checks the same pair from its side, but the error here is bound to the
            // P38ACompleted field.
            raiseError(IS_MUTUALLY_EXCLUSIVE_WITH_P46);
        }
    }

    /**
     * Set value for P38ACompleted
     * @param completed The P38ACompleted value.
     */
    public void setP38ACompleted(String completed) {
        p38ACompleted = completed;
    }


    /**
     * Set the value for P46Held
     * @param held The value for P46Held
     */
    public void setP46Held(String held) {
        p46Held = held;
    }

    /** {@inheritDoc} */
    protected void initializeErrorBindings() {
        // Bind error handling for P38ACompleted field
        getErrorBinder().add("/IRenvelope/P38AReturn/Declarations/P38ACompleted", "handleError");
    }


}
