package paye.p38a.output.mapper;

import paye.multiyear.TaxYear;

/**
 * Maps errors raised against the employee pay element path, from TAX_YEAR_0809 onwards.
 */
public class EmployeePayMapper extends AbstractP38AMapper {


    /** All rule names that have a mapping */
    private static final String[] RULE_NAMES = {
        "/IRenvelope/P38AReturn/Employee/Pay"};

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
            {"format", "5012", "Pay.format"},
            {"minvalue", "5012", "Pay.minValue"},
            {"maxvalue", "5012", "Pay.maxValue"},
    };


    /**
     * One locator covers all three pay subcodes.
     */
    private static final String LOCATOR = "P38A Pay";

    /** {@inheritDoc} */
    protected String[][] getErrorMapData() {
        // "minvalue" and "maxvalue" have no generic row, so their lowercase spelling must match
        // the raised subcode exactly or they go unmapped.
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
