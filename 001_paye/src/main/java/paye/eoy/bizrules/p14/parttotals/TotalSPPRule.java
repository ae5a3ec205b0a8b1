/*
 * Checks the supplied SPP part total against the SPP values of the individual P14s, for P14 part
 * submissions in the tax years between TAX_YEAR_0809 and TAX_YEAR_1011. The rule is invoked at
 * TotalSPP under PartTotals or PartTotalsAmended. AbstractSimpleTotalRule receives the bound
 * "value" and "suppliedTotal" properties and does the comparison.
 */
package paye.eoy.bizrules.p14.parttotals;

import paye.eoy.bizrules.qs3.AbstractSimpleTotalRule;
import paye.eoy.types.SubmissionType;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public class TotalSPPRule extends AbstractSimpleTotalRule {
    @Override
    protected final String[] getInvocationPoints() {
        return new String[] {"/IRenvelope/EndOfYearReturn/PartTotalsAmended/TotalSPP",
                             "/IRenvelope/EndOfYearReturn/PartTotals/TotalSPP"};
    }
    
    @Override
    protected void initializeValueBindings() {
        // Original and amended P14 SPP values feed the same "value" property.
        getValueBinder().add("/IRenvelope/EndOfYearReturn/P14/SPP", "value");
        getValueBinder().add("/IRenvelope/EndOfYearReturn/P14Amended/SPP", "value");
        getValueBinder().add("/IRenvelope/EndOfYearReturn/PartTotalsAmended/TotalSPP", "suppliedTotal");
        getValueBinder().add("/IRenvelope/EndOfYearReturn/PartTotals/TotalSPP", "suppliedTotal");
    }      
    
    @Override
    protected SubmissionType[] getActiveSubmissionTypes() {
        return new SubmissionType[] {SubmissionType.P14PART};
    }
    
    @Override
    protected ActiveTaxYear[] getApplicableTaxYears() {
        return TaxYear.between(TaxYear.TAX_YEAR_0809, TaxYear.TAX_YEAR_1011);
    }

    @Override
    protected void initializeErrorBindings() {
        // handleError is inherited because this class does not declare it.
        getErrorBinder().add("/IRenvelope/EndOfYearReturn/PartTotals/TotalSPP", "handleError");
        getErrorBinder().add("/IRenvelope/EndOfYearReturn/PartTotalsAmended/TotalSPP", "handleError");
    }

    public static final String FORMAT = "format";
    
    
}
