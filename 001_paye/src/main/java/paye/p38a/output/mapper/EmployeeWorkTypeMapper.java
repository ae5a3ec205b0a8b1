package paye.p38a.output.mapper;

import paye.multiyear.TaxYear;

/**
 * Maps employee work type errors from P38AWorkTypeRule or the element path, from TAX_YEAR_0809
 * onwards.
 */
public class EmployeeWorkTypeMapper extends AbstractP38AMapper {


    /** All rule names that have a mapping */
    private static final String[] RULE_NAMES = {
        "P38AWorkTypeRule",
        "/IRenvelope/P38AReturn/Employee/WorkType"};

    /** All TaxYears that have a mapping */
    private static final TaxYear[] ACTIVE_TAX_YEARS =
        TaxYear.since(TaxYear.TAX_YEAR_0809);

    /** {@inheritDoc} */
    protected TaxYear[] getActiveTaxYears() {
            return ACTIVE_TAX_YEARS;
    }


    // Error details - SubCode, Code, DetailKey

    /** The relevant errors to be mapped */
    private static final String[][] ERROR_MAP_DATA = new String[][] {
        {"format", "5012", "WorkType.alphaNumeric"},
    };


    /**
     * Reported for every subcode and either rule name.
     */
    private static final String LOCATOR = "P38A Work Type";

    /** {@inheritDoc} */
    protected String[][] getErrorMapData() {
        // "format" keeps code 5012 but uses "WorkType.alphaNumeric" instead of "generic.5012".
        return ERROR_MAP_DATA;
    }


    /** {@inheritDoc} */
    protected String getLocator(String subCode) {
        //Location does not depend on subCode
        return LOCATOR;
    }

    /** {@inheritDoc} */
    public String[] getRuleNames() {
            return RULE_NAMES;
    }
}
