/*
 * Checks the employee postcode on original and amended P14 records. setPostCode receives the value
 * bound from the PostCode path, and reset restores the empty default for the next record.
 * processRule raises "blank" when the value is empty and otherwise passes it to the inherited
 * character-set A check. handleError returns true for schema "format" errors on the same two
 * paths.
 */
package paye.eoy.bizrules.p14;

import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

import xmldoc.DocumentError;

public class EmployeePostCodeRule extends AbstractP14BusinessRule {

    private String postCode = "";
    private final String[] subcodes = {"format"};

    /**
     * Restoring "" stops one record's postcode from being checked again for a later record that
     * binds none.
     */
    protected void reset() {
        postCode = "";
    }

    protected ActiveTaxYear[] getApplicableTaxYears() {
        return TaxYear.since(TaxYear.TAX_YEAR_0809);
    }

    protected String[] getInvocationPoints() {
        return new String[] {
                "/IRenvelope/EndOfYearReturn/P14/Address/PostCode",
                "/IRenvelope/EndOfYearReturn/P14Amended/Address/PostCode"
        };
    }

    public String[] getSubcodes() {
        return subcodes;
    }

    protected void initializeEventBindings() {
    }

    protected void initializeValueBindings() {
        getValueBinder().add(
                "/IRenvelope/EndOfYearReturn/P14/Address/PostCode",
                "postCode"
        );

        getValueBinder().add(
                "/IRenvelope/EndOfYearReturn/P14Amended/Address/PostCode",
                "postCode"
        );
    }

    protected void initializeErrorBindings() {
        getErrorBinder().add(
                "/IRenvelope/EndOfYearReturn/P14/Address/PostCode",
                "handleError"
        );

        getErrorBinder().add(
                "/IRenvelope/EndOfYearReturn/P14Amended/Address/PostCode",
                "handleError"
        );
    }

    public boolean handleError(DocumentError error) {
        if(error.getSubCode().equals("format")) {
            return true;
        }
        return false;
    }

    public void processRule() {
        // An empty value, including the default left by reset when nothing was bound, raises
        // "blank" and skips the character-set check.
        if(getPostCode().length() == 0) {
            raiseError("blank");
        } else {
            checkCharacterSetA(getPostCode());
        }
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getPostCode() {
        return postCode;
    }
}
