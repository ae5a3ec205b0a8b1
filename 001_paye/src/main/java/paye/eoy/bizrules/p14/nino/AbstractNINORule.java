/*
 * Validates the NINO of each P14 or P14Amended. setNino receives the element's value through the
 * value bindings, processRule runs at that element, and reset restores the empty default. Schema
 * errors of the same element go to handleError. The character checks come from the subclass
 * through a NINOChecker built on the value, so each tax year can set its own.
 */
package paye.eoy.bizrules.p14.nino;

import paye.channel.SubmissionChannel;
import paye.eoy.bizrules.p14.AbstractP14BusinessRule;
import paye.eoy.bizrules.p14.NINOChecker;

/**
 * Checks the NINO of a P14: not blank; nine characters, or eight (no suffix) on paper; a
 * two-letter prefix and six digits (on paper a failure is reported as "paper format"); a prefix
 * that is issued; a valid suffix. The subclass chooses the checks of its tax years.
 */
public abstract class AbstractNINORule extends AbstractP14BusinessRule {

    public static final String LENGTH = "length";
    public static final String FORMAT = "format";
    public static final String PAPER_FORMAT = "paper format";
    public static final String BLANK = "blank";
    public static final String SUFFIX = "suffix";
    public static final String PREFIX = "prefix";

    private static final String[] NINO_PATHS = {
        "/IRenvelope/EndOfYearReturn/P14/NINO",
        "/IRenvelope/EndOfYearReturn/P14Amended/NINO"
    };

    private final String[] subcodes = {LENGTH, FORMAT, PAPER_FORMAT, BLANK, SUFFIX, PREFIX};

    /**
     * Empty rather than null, so that with no value bound since reset, processRule raises BLANK.
     */
    private String nino = "";

    public AbstractNINORule() {
        setRuleName("NINORule");
    }

    protected abstract boolean alphaPrefix(NINOChecker checker);

    protected abstract boolean validSuffix(NINOChecker checker);

    protected abstract boolean validPrefix(NINOChecker checker);

    protected abstract boolean validMiddle(NINOChecker checker);

    public String[] getSubcodes() {
        return subcodes;
    }

    public void setNino(String nino) {
        this.nino = nino;
    }

    protected void reset() {
        nino = "";
    }

    protected String[] getInvocationPoints() {
        return NINO_PATHS;
    }

    protected void initializeValueBindings() {
        for (String path : NINO_PATHS) {
            getValueBinder().add(path, "nino");
        }
    }

    protected void initializeEventBindings() {
    }

    protected void initializeErrorBindings() {
        for (String path : NINO_PATHS) {
            // Routes the schema errors of NINO to handleError, so they are reported under this
            // rule.
            getErrorBinder().add(path, "handleError");
        }
    }

    public void processRule() {
        // Paper returns may omit the suffix: "AB123456" (8 characters) passes the length check on
        // paper but raises LENGTH on other channels.
        boolean paper = getSubmissionChannel() == SubmissionChannel.Paper;
        NINOChecker checker = new NINOChecker(nino);
        // Each check runs only after the previous one passed, so at most one subcode is raised per
        // NINO; for example, a wrong length hides any format, prefix or suffix fault.
        if (nino.length() == 0) {
            raiseError(BLANK, nino);
        } else if (nino.length() != 9 && !(paper && nino.length() == 8)) {
            raiseError(LENGTH, nino);
        } else if (!alphaPrefix(checker) || !validMiddle(checker)) {
            raiseError(paper ? PAPER_FORMAT : FORMAT, nino);
        } else if (!validPrefix(checker)) {
            raiseError(PREFIX, nino);
        } else if (!validSuffix(checker)) {
            raiseError(SUFFIX, nino);
        }
    }
}
