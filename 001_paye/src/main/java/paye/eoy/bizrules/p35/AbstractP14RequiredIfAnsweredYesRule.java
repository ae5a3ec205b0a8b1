package paye.eoy.bizrules.p35;

import bizrules.registry.DocumentEventDetail;

import paye.eoy.bizrules.AbstractPAYEBusinessRule;
import paye.eoy.types.SubmissionType;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

import xmldoc.Attribute;
import xmldoc.DocumentError;

/**
 * A checklist question of the P35 answered "yes" tells in its IsIncluded attribute whether the
 * P14s of the employees concerned are included; answered "no", it has no IsIncluded. IsIncluded
 * "yes" needs a P14 in the return. The subclass binds the question ("answer") and routes the
 * schema errors of IsIncluded to ignoreError; the check runs at the end of a complete return.
 */
public abstract class AbstractP14RequiredIfAnsweredYesRule extends AbstractPAYEBusinessRule {

    public static final String BLANK_INC_ANSWERED_YES = "blank inc answered yes";
    public static final String HAS_INC_ANSWERED_NO = "has inc answered no";
    public static final String HAS_INC_INVALID_ANSWER = "has inc invalid answer";
    public static final String IS_INC_NO_P14 = "is inc no p14";

    private static final String YES = "yes";
    private static final String NO = "no";

    private final String[] subcodes = {BLANK_INC_ANSWERED_YES, HAS_INC_ANSWERED_NO, HAS_INC_INVALID_ANSWER, IS_INC_NO_P14, "value"};

    private String answer;

    private String isIncluded;

    private boolean hasP14 = false;

    public String[] getSubcodes() {
        return subcodes;
    }

    /**
     * Bound to the question: its IsIncluded attribute.
     */
    public void setAnswer(Attribute[] attributes) {
        for (Attribute attribute : attributes) {
            if ("IsIncluded".equals(attribute.getLocalName())) {
                isIncluded = attribute.getValue();
            }
        }
    }

    /**
     * Bound to the question: its answer.
     */
    public void setAnswer(String value) {
        answer = value;
    }

    /**
     * The schema errors of IsIncluded are not reported: processRule judges the value itself.
     */
    public boolean ignoreError(DocumentError documentError) {
        return true;
    }

    /**
     * Called at the start of each P14 or P14Amended.
     */
    public void onP14(DocumentEventDetail detail) {
        hasP14 = true;
    }

    public void processRule() {
        boolean hasIsIncluded = isIncluded != null && isIncluded.trim().length() > 0;
        if (YES.equals(answer)) {
            if (!hasIsIncluded) {
                raiseError(BLANK_INC_ANSWERED_YES, isIncluded);
            } else if (!YES.equals(isIncluded) && !NO.equals(isIncluded)) {
                raiseError(HAS_INC_INVALID_ANSWER, isIncluded);
            } else if (YES.equals(isIncluded) && !hasP14) {
                raiseError(IS_INC_NO_P14, isIncluded);
            }
        } else if (NO.equals(answer) && hasIsIncluded) {
            raiseError(HAS_INC_ANSWERED_NO, isIncluded);
        }
    }

    protected String[] getInvocationPoints() {
        return new String[] {"/IRenvelope/EndOfYearReturn"};
    }

    protected SubmissionType[] getActiveSubmissionTypes() {
        return new SubmissionType[] {SubmissionType.COMPLETE};
    }

    protected ActiveTaxYear[] getApplicableTaxYears() {
        return TaxYear.ALL_ACTIVE;
    }

    protected void initializeEventBindings() {
        getEventBinder().add("/IRenvelope/EndOfYearReturn/P14", "onP14");
        getEventBinder().add("/IRenvelope/EndOfYearReturn/P14Amended", "onP14");
    }
}
