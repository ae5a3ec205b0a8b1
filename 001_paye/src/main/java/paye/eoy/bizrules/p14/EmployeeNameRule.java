/*
 * Performs no checks of its own and only answers schema errors on the original and amended P14
 * Name elements. For paper submissions, handleError returns true for the "mandatory" or "invalid"
 * subcodes. It returns false for every other case, including all errors from other channels. The
 * rule applies to original and amended returns in the tax years from the first named constant to
 * the second.
 */
package paye.eoy.bizrules.p14;

import paye.channel.SubmissionChannel;
import paye.eoy.types.ReturnType;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

import xmldoc.DocumentError;

public final class EmployeeNameRule extends AbstractP14BusinessRule {

    public String[] getSubcodes() {
        return new String[0];
    }

    public void processRule() {
        // Do nothing
    }

    protected ReturnType[] getActiveReturnTypes() {
        return new ReturnType[] { ReturnType.ORIGINAL, ReturnType.AMENDED };
    }

    @Override
    protected ActiveTaxYear[] getApplicableTaxYears() {
        return TaxYear.between(TaxYear.TAX_YEAR_0809, TaxYear.TAX_YEAR_1011);
    }

    protected String[] getInvocationPoints() {
        return new String[0];
    }

    @Override
    protected void initializeValueBindings() {
        // nothing
    }

    protected void initializeEventBindings() {
    }

    protected void initializeErrorBindings() {
        getErrorBinder().add("/IRenvelope/EndOfYearReturn/P14Amended/Name", "handleError");
        getErrorBinder().add("/IRenvelope/EndOfYearReturn/P14/Name", "handleError");
    }

    @Override
    public boolean handleError(DocumentError error) {
        // The channel test comes first, so non-paper errors return false whatever their subcode.
        if(getSubmissionChannel() == SubmissionChannel.Paper) {
            String subCode = error.getSubCode();
            if(subCode.equals("mandatory") || error.getSubCode().equals("invalid")) {
                return true;
            }
        }
        return false;
    }

    protected void reset() {
        // nothing
    }
}
