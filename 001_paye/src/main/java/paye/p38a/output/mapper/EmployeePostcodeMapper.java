package paye.p38a.output.mapper;

import paye.multiyear.TaxYear;

/**
 * Maps employee postcode errors from P38APostCodeRule or the element path, from TAX_YEAR_0809
 * onwards.
 */
public class EmployeePostcodeMapper extends AbstractP38AMapper {


    /** All rule names that have a mapping */
    private static final String[] RULE_NAMES = {
        "P38APostCodeRule",
        "/IRenvelope/P38AReturn/Employee/Address/PostCode"};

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
    };

    /**
     * Reported for every subcode and either rule name.
     */
    private static final String LOCATOR = "P38A PostCode";

    /** {@inheritDoc} */
    protected String[][] getErrorMapData() {
        // The table is empty, so details come only from the generic rows that AbstractP38AMapper
        // merges in.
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
