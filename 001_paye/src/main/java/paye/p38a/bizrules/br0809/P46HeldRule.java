package paye.p38a.bizrules.br0809;

import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;
import paye.p38a.bizrules.AbstractP38ABusinessRule;

/**
 * The P46 Held Rule
 * <p/>
 * Rule to determine the value of the 'P46 Held' declaration.
 *
 */
public class P46HeldRule extends AbstractP38ABusinessRule {

    /** yes response */
    private static final String YES = "yes";


    //Rule subcodes for this rule
    /** Define constant */
    public static final String MUST_BE_ZERO = "must be zero";
    /** Define constant */
    public static final String IS_MUTUALLY_EXCLUSIVE_WITH_P38A = "is mutually exclusive with P38A completed declaration";


    /** All subcodes for this rule */
    private static final String[] SUBCODES = {
            MUST_BE_ZERO,
            IS_MUTUALLY_EXCLUSIVE_WITH_P38A,
            "blank",
            "format",
            "mandatory",
            "value",
    };
    /** Value of the P46 held declaration */
    private String p46Held;
    /** Value of the P38A completed declaration */
    private String p38ACompleted;
    /** Value of the P38A count */
    private String p38ACount;

    /**
     * Invocation Points are from the root of the IRenvelope XML.
     * e.g. "/IRenvelope/p38ARecord"
     * @return Invocation Points for this rule.
     */
    protected String[] getInvocationPoints() {
        return new String[] {"/IRenvelope/P38AReturn"};
    }

    /** {@inheritDoc} */
    public String[] getSubcodes() {
        return SUBCODES;
    }

    /** Define constant */
    private static final ActiveTaxYear[] TAX_YEARS = TaxYear.since(TaxYear.TAX_YEAR_0809);

    /** {@inheritDoc} */
    protected ActiveTaxYear[] getApplicableTaxYears() {
        return TAX_YEARS;
    }

    /** {@inheritDoc} */
    protected void initializeEventBindings() {
        // we don't use functional events
    }

    /** {@inheritDoc} */
    protected void initializeValueBindings() {
        // bind the value
        getValueBinder().add("/IRenvelope/P38AReturn/Declarations/P46Held", "p46Held");
        getValueBinder().add("/IRenvelope/P38AReturn/Declarations/P38ACompleted", "p38ACompleted");
        // P38ACount is bound from the return itself, not from Declarations.
        getValueBinder().add("/IRenvelope/P38AReturn/P38ACount", "p38ACount");

    }

    /** {@inheritDoc} */
    public void processRule() {
        // Both checks below apply only when P46Held is exactly "yes"; any other value, null
        // included, raises nothing.
        if (YES.equals(p46Held)) {
            try {
                // A null, blank, padded or non-numeric count makes parseInt throw
                // NumberFormatException, which is caught, so the count check is skipped. For
                // example, " 3" and "3a" raise nothing here.
                int intP38ACount = Integer.parseInt(p38ACount);
                // Only a count of one or more raises MUST_BE_ZERO. For example, "3" raises it,
                // while "0" and "-1" do not.
                if (intP38ACount > 0) {
                    raiseError(MUST_BE_ZERO);
                }
            } catch ( NumberFormatException nfe) {
                //Do nothing
            }
            // This check sits outside the try, so it runs whether or not the count parsed. A
            // return with P46Held "yes", count "2" and P38ACompleted "yes" gets both errors.
            if (YES.equals(p38ACompleted)) {
                raiseError(IS_MUTUALLY_EXCLUSIVE_WITH_P38A);
            }
        }
    }

    /**
     * Set value for P38ACount
     * @param count The P38ACount.
     */
    public void setP38ACount(String count) {
        p38ACount = count;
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
        // Bind error handling for P46Held field
        getErrorBinder().add("/IRenvelope/P38AReturn/Declarations/P46Held", "handleError");
    }


}
