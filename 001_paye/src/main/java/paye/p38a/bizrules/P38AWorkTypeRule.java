/*
 * Checks a P38A employee's work type against the inherited character set A rule for every tax year
 * from 2008-09 on, passing the captured value to the parent and labelling any error with the
 * current employee.
 */
package paye.p38a.bizrules;

import bizrules.BusinessRuleError;

import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * The rule for checking the work type attribute of a P38A return.
 */
public class P38AWorkTypeRule extends AbstractCharSetACheckRule
{
    /**
     * Computed once for the class rather than on each getApplicableTaxYears call.
     */
    private static final ActiveTaxYear[] TAX_YEARS = TaxYear.since(TaxYear.TAX_YEAR_0809);

    private String workType;


    protected ActiveTaxYear[] getApplicableTaxYears()
    {
        return TAX_YEARS;
    }

    protected String[] getInvocationPoints()
    {
        return new String[]{"/IRenvelope/P38AReturn/Employee/WorkType"};
    }

    protected void initializeValueBindings()
    {
        getValueBinder().add("/IRenvelope/P38AReturn/Employee/WorkType", "workType");
    }

    protected void initializeDoubleCheckErrorBindings()
    {
        getErrorBinder().add("/IRenvelope/P38AReturn/Employee/WorkType", "handleError");
    }

    public void setWorkType(String workType)
    {
        this.workType = workType;
    }

    protected String getStringValue()
    {
        return workType;
    }

    protected BusinessRuleError raiseError(String subCode, Object valueInError)
    {
        BusinessRuleError error = super.raiseError(subCode, valueInError);
        // Outside an Employee element the collector holds no identifier, so the extra info set
        // here is null.
        error.setExtraInfo(P38AIdentifierCollector.getP38AIdentifier());
        return error;
    }
}
