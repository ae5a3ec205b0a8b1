package paye.p38a.output.mapper;

import paye.multiyear.TaxYear;

/**
 * Maps errors raised against the employee NINO element path, from TAX_YEAR_0809 onwards.
 */
public class EmployeeNINOMapper extends AbstractP38AMapper {


    /** All rule names that have a mapping */
    private static final String[] RULE_NAMES = {
        "/IRenvelope/P38AReturn/Employee/NINO"};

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
        {"format", "5012", "NINO.format"},
    };


    /**
     * Used whatever the subcode.
     */
    private static final String LOCATOR = "P38A NINO";

    /** {@inheritDoc} */
    protected String[][] getErrorMapData() {
        // "format" uses "NINO.format" in place of "generic.5012" with the same code. Other
        // subcodes get generic rows where one exists.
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
