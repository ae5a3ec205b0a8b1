/*
 * Applies the inherited character set A check to a P38A employee's postcode, for 2008-09 returns
 * only. The bound setter captures the value, getStringValue hands it to the parent check, and each
 * raised error is tagged with the current employee identifier.
 */
package paye.p38a.bizrules;

import bizrules.BusinessRuleError;

import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * The rule for checking the postcode attribute of a P38A return.
 */
public class P38APostCodeRule extends AbstractCharSetACheckRule
{
    private String postCode;

    protected ActiveTaxYear[] getApplicableTaxYears()
    {
        return TaxYear.only(TaxYear.TAX_YEAR_0809);
    }

    protected String[] getInvocationPoints()
    {
        return new String[] {"/IRenvelope/P38AReturn/Employee/Address/PostCode"};
    }

    protected void initializeValueBindings()
    {
        getValueBinder().add("/IRenvelope/P38AReturn/Employee/Address/PostCode", "postCode");
    }

    protected void initializeDoubleCheckErrorBindings()
    {
        getErrorBinder().add("/IRenvelope/P38AReturn/Employee/Address/PostCode", "handleError");
    }

    public void setPostCode(String postCode)
    {
        this.postCode = postCode;
    }

    protected String getStringValue()
    {
        return postCode;
    }

    protected BusinessRuleError raiseError(String subCode, Object valueInError)
    {
        BusinessRuleError error = super.raiseError(subCode, valueInError);
        // Attaches the identifier of the Employee being read, taken from the collector's
        // thread-local, so the error shows which employee it concerns.
        error.setExtraInfo(P38AIdentifierCollector.getP38AIdentifier());
        return error;
    }
}
