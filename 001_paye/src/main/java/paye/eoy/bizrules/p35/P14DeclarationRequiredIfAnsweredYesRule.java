/*
 * Raises the QS3 error "no p14s" when an original complete return for tax years between
 * TAX_YEAR_0809 and TAX_YEAR_0910 declares P14Declaration "yes" but contains no P14 or P14Amended
 * element. The value binder fills p14Declaration, and events on each P14 element call onP14.
 * processRule is invoked at EndOfYearReturn and reads both fields. Its answer is right only once
 * the P14 events for that return have been delivered.
 */
package paye.eoy.bizrules.p35;

import bizrules.binding.EventBinder;
import bizrules.binding.ValueBinder;
import bizrules.registry.DocumentEventDetail;

import paye.eoy.bizrules.AbstractPAYEBusinessRule;
import paye.eoy.types.ReturnType;
import paye.eoy.types.SubmissionType;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public class P14DeclarationRequiredIfAnsweredYesRule extends
        AbstractPAYEBusinessRule {

    public static final String NO_P14S_SUPPLIED = "no p14s";

    /**
     * The empty default lets processRule call equals when no declaration element was bound, and in
     * that case no error is raised.
     */
    private String p14Declaration = "";

    /**
     * Set by onP14 and never cleared in this class, so one P14 anywhere in the return is enough.
     */
    private boolean hasP14 = false;

    private final String[] subcodes = { NO_P14S_SUPPLIED };

    @Override
    public String[] getSubcodes() {
        return subcodes;
    }

    /**
     * The event detail is not read, because the presence of the element is all that matters.
     */
    public void onP14(DocumentEventDetail detail) {
        hasP14 = true;
    }

    public P14DeclarationRequiredIfAnsweredYesRule() {
        setRuleName("P14DeclarationRule");
    }

    public void setP14Declaration(String value) {
        p14Declaration = value;
    }

    @Override
    public void processRule() {
        // The comparison is case-sensitive, so only the exact string "yes" triggers the check.
        if (p14Declaration.equals("yes") && hasP14 == false) {
            raiseQS3Error(NO_P14S_SUPPLIED);
        }
    }

    @Override
    protected void initializeEventBindings() {
        EventBinder binder = getEventBinder();
        // P14 and P14Amended elements both count as a supplied P14.
        binder.add("/IRenvelope/EndOfYearReturn/P14", "onP14");
        binder.add("/IRenvelope/EndOfYearReturn/P14Amended", "onP14");
    }

    @Override
    protected String[] getInvocationPoints() {
        return new String[] { "/IRenvelope/EndOfYearReturn" };
    }

    @Override
    protected SubmissionType[] getActiveSubmissionTypes() {
        return new SubmissionType[] { SubmissionType.COMPLETE };
    }

    @Override
    protected ReturnType[] getActiveReturnTypes() {
        return new ReturnType[] { ReturnType.ORIGINAL };
    }

    @Override
    protected ActiveTaxYear[] getApplicableTaxYears() {
        return TaxYear.between(TaxYear.TAX_YEAR_0809, TaxYear.TAX_YEAR_0910);
    }

    @Override
    protected void initializeValueBindings() {
        ValueBinder binder = getValueBinder();
        binder
                .add(
                        "/IRenvelope/EndOfYearReturn/P35Amended/Declarations/P14Declaration",
                        "p14Declaration");
        binder
                .add(
                        "/IRenvelope/EndOfYearReturn/P35/Declarations/P14Declaration",
                        "p14Declaration");
    }


}
