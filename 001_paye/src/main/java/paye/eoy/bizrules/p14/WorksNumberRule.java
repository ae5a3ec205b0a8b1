/*
 * Checks the works number on original and amended P14 records. The value bound from WkNo arrives
 * through setWorksNumber, and reset sets it back to empty for each record. processRule raises
 * "format" when the value is empty and otherwise runs the inherited character-set A check.
 * handleError returns true for schema "format" errors on the same two paths and false for any
 * other subcode.
 */
package paye.eoy.bizrules.p14;

import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

import xmldoc.DocumentError;

public class WorksNumberRule extends AbstractP14BusinessRule {

    private static final String WORKS_NUMBER_PATH = "/IRenvelope/EndOfYearReturn/P14/WkNo";
    private static final String WORKS_NUMBER_PATH_AMENDED = "/IRenvelope/EndOfYearReturn/P14Amended/WkNo";

    private String worksNumber = "";
    private final String[] subcodes = {"format"};

    /**
     * Resetting to "" means a record whose works number is never bound reaches processRule as
     * empty and is reported as "format".
     */
    protected void reset() {
        worksNumber = "";
    }

    protected ActiveTaxYear[] getApplicableTaxYears() {
        return TaxYear.since(TaxYear.TAX_YEAR_0809);
    }

    protected String[] getInvocationPoints() {
        return new String[] {
                "/IRenvelope/EndOfYearReturn/P14Amended/WkNo",
                "/IRenvelope/EndOfYearReturn/P14/WkNo"
        };
    }

    public String[] getSubcodes() {
        return subcodes;
    }

    protected void initializeEventBindings() {
    }

    protected void initializeValueBindings() {
        getValueBinder().add(
                "/IRenvelope/EndOfYearReturn/P14Amended/WkNo",
                "worksNumber"
        );

        getValueBinder().add(
                "/IRenvelope/EndOfYearReturn/P14/WkNo",
                "worksNumber"
        );
    }

    protected void initializeErrorBindings() {
        getErrorBinder().add(
                "/IRenvelope/EndOfYearReturn/P14Amended/WkNo",
                "handleError"
        );

        getErrorBinder().add(
                "/IRenvelope/EndOfYearReturn/P14/WkNo",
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
        // An empty works number is reported under "format", the rule's only declared subcode,
        // rather than under a separate blank code.
        if(getWorksNumber().length() == 0) {
            raiseError("format");
        } else {
            checkCharacterSetA(getWorksNumber());
        }
    }

    public String getWorksNumber() {
        return worksNumber;
    }

    public void setWorksNumber(String worksNumber) {
        this.worksNumber = worksNumber;
    }

}
