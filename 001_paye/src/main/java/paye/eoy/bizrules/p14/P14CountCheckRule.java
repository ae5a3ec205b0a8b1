package paye.eoy.bizrules.p14;

import bizrules.registry.DocumentEventDetail;

import paye.eoy.bizrules.AbstractPAYEBusinessRule;
import paye.eoy.types.ReturnType;
import paye.eoy.types.SubmissionType;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

import xmldoc.DocumentError;

/**
 * The P14 count of the P35 of a complete original return must be given, be a whole number and
 * equal the number of P14s in the return. Schema errors of the count are reported under this
 * rule.
 */
public class P14CountCheckRule extends AbstractPAYEBusinessRule {

    public static final String BAD_COUNT = "bad count";
    public static final String SUPPLIED_COUNT_ZERO = "supplied count zero";
    public static final String BAD_FORMAT = "bad format";
    public static final String COUNT_MISSING = "count missing";

    private static final String[] COUNT_PATHS = {
        "/IRenvelope/EndOfYearReturn/P35/P14Count",
        "/IRenvelope/EndOfYearReturn/P35Amended/P14Count"
    };

    private final String[] subcodes = {BAD_COUNT, SUPPLIED_COUNT_ZERO, BAD_FORMAT, "format", "blank", COUNT_MISSING};

    private String suppliedP14Count;

    private boolean suppliedP14CountInError = false;

    private int p14Count = 0;

    public P14CountCheckRule() {
        setRuleName("P14CountCheckRule");
    }

    public String[] getSubcodes() {
        return subcodes;
    }

    public void setSuppliedP14Count(String value) {
        suppliedP14Count = value;
    }

    /**
     * Called at the start of each P14 or P14Amended.
     */
    public void onP14(DocumentEventDetail detail) {
        p14Count++;
    }

    /**
     * A schema error of the count is reported under this rule if declared and the rule applies to
     * the return (the original and amended rules share the count), and the count is not checked
     * further.
     */
    @Override
    public boolean handleError(DocumentError documentError) {
        suppliedP14CountInError = true;
        return isActive() && super.handleError(documentError);
    }

    /**
     * @param suppliedP14CountStr the count given, or null if there is none
     */
    protected void doRuleChecks(String suppliedP14CountStr) {
        if (suppliedP14CountStr == null) {
            raiseError(COUNT_MISSING);
        } else if (!suppliedP14CountInError) {
            try {
                int suppliedCount = Integer.parseInt(suppliedP14CountStr.trim());
                if (suppliedCount == 0 && p14Count > 0) {
                    raiseError(SUPPLIED_COUNT_ZERO, suppliedP14CountStr);
                } else if (suppliedCount != p14Count) {
                    raiseError(BAD_COUNT, suppliedP14CountStr);
                }
            } catch (NumberFormatException e) {
                raiseError(BAD_FORMAT, suppliedP14CountStr);
            }
        }
    }

    public void processRule() {
        doRuleChecks(suppliedP14Count);
    }

    protected String[] getInvocationPoints() {
        return new String[] {"/IRenvelope/EndOfYearReturn"};
    }

    protected ReturnType[] getActiveReturnTypes() {
        return new ReturnType[] {ReturnType.ORIGINAL};
    }

    protected SubmissionType[] getActiveSubmissionTypes() {
        return new SubmissionType[] {SubmissionType.COMPLETE};
    }

    protected ActiveTaxYear[] getApplicableTaxYears() {
        return TaxYear.ALL_ACTIVE;
    }

    protected void initializeValueBindings() {
        for (String path : COUNT_PATHS) {
            getValueBinder().add(path, "suppliedP14Count");
        }
    }

    protected void initializeEventBindings() {
        getEventBinder().add("/IRenvelope/EndOfYearReturn/P14", "onP14");
        getEventBinder().add("/IRenvelope/EndOfYearReturn/P14Amended", "onP14");
    }

    protected void initializeErrorBindings() {
        for (String path : COUNT_PATHS) {
            getErrorBinder().add(path, "handleError");
        }
    }
}
