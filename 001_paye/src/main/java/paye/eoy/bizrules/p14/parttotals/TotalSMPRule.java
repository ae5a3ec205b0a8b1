/*
 * Checks the supplied SMP part total against the SMP values of the individual P14s, for P14 part
 * submissions in every active tax year. The rule is invoked at TotalSMP under PartTotals or
 * PartTotalsAmended. AbstractSimpleTotalRule receives the bound "value" and "suppliedTotal"
 * properties and does the comparison.
 */
package paye.eoy.bizrules.p14.parttotals;

import paye.eoy.bizrules.qs3.AbstractSimpleTotalRule;
import paye.eoy.types.SubmissionType;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public class TotalSMPRule extends AbstractSimpleTotalRule {
    @Override
    protected final String[] getInvocationPoints() {
        return new String[] {"/IRenvelope/EndOfYearReturn/PartTotalsAmended/TotalSMP",
                             "/IRenvelope/EndOfYearReturn/PartTotals/TotalSMP"};
    }

    @Override
    protected void initializeValueBindings() {
        // Original and amended P14 SMP values bind to the same "value" property, so a P14 of
        // either kind reaches the base class in the same way.
        getValueBinder().add("/IRenvelope/EndOfYearReturn/P14/SMP", "value");
        getValueBinder().add("/IRenvelope/EndOfYearReturn/P14Amended/SMP", "value");
        getValueBinder().add("/IRenvelope/EndOfYearReturn/PartTotalsAmended/TotalSMP", "suppliedTotal");
        getValueBinder().add("/IRenvelope/EndOfYearReturn/PartTotals/TotalSMP", "suppliedTotal");
    }
    
    @Override
    protected SubmissionType[] getActiveSubmissionTypes() {
        return new SubmissionType[] {SubmissionType.P14PART};
    }
    
    @Override
    protected ActiveTaxYear[] getApplicableTaxYears() {
        return TaxYear.ALL_ACTIVE;
    }

    @Override
    protected void initializeErrorBindings() {
        // Document errors on either total node go to handleError, which is inherited because this
        // class does not declare it.
        getErrorBinder().add("/IRenvelope/EndOfYearReturn/PartTotals/TotalSMP", "handleError");
        getErrorBinder().add("/IRenvelope/EndOfYearReturn/PartTotalsAmended/TotalSMP", "handleError");
    }
}
