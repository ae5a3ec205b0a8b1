package paye.eoy.bizrules.p35;

import paye.eoy.bizrules.AbstractPAYEBusinessRule;

/**
 * Reads the answer to the end-of-year summary question and the P38A declaration of the P35, which
 * the subclass checks against each other at the end of the P35. Schema errors of the declaration
 * are reported under this rule.
 */
public abstract class AbstractP38ADeclarationRule extends AbstractPAYEBusinessRule {

    private static final String[] P35_PATHS = {
        "/IRenvelope/EndOfYearReturn/P35",
        "/IRenvelope/EndOfYearReturn/P35Amended"
    };

    private final String[] subcodes = {"blank", "mandatory", "value"};

    /** The answer to CompletedEndOfYearSummary, or null */
    protected String completedEndOfYearSummary;

    /** The P38A declaration, or null */
    protected String p38ADeclaration;

    public AbstractP38ADeclarationRule() {
        setRuleName("P38ADeclarationRule");
    }

    public String[] getSubcodes() {
        return subcodes;
    }

    /**
     * @return the subcodes of both arrays, first's first
     */
    protected static String[] combine(String[] first, String[] second) {
        String[] result = new String[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    public void setCompletedEndOfYearSummary(String value) {
        completedEndOfYearSummary = value;
    }

    public void setP38ADeclaration(String value) {
        p38ADeclaration = value;
    }

    protected String[] getInvocationPoints() {
        return P35_PATHS;
    }

    protected void initializeValueBindings() {
        for (String path : P35_PATHS) {
            getValueBinder().add(path + "/CheckList/CompletedEndOfYearSummary", "completedEndOfYearSummary");
            getValueBinder().add(path + "/Declarations/P38Adeclaration", "p38ADeclaration");
        }
    }

    protected void initializeEventBindings() {
    }

    protected void initializeErrorBindings() {
        for (String path : P35_PATHS) {
            getErrorBinder().add(path + "/Declarations/P38Adeclaration", "handleError");
        }
    }
}
