package paye.p38a.output.mapper;

import paye.multiyear.TaxYear;

/**
 * Maps errors on employee address lines, whether raised by P38AAddressLineRule or against the
 * element path, from TAX_YEAR_0809 onwards.
 */
public class EmployeeAddressMapper extends AbstractP38AMapper {


    /** All rule names that have a mapping */
    private static final String[] RULE_NAMES = {
        "P38AAddressLineRule",
        "/IRenvelope/P38AReturn/Employee/Address/Line"};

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
     * The same locator is reported for every subcode and either rule name.
     */
    private static final String LOCATOR = "P38A Line";

    /** {@inheritDoc} */
    protected String[][] getErrorMapData() {
        // ERROR_MAP_DATA is empty, so any detail here comes from the generic rows in
        // AbstractP38AMapper.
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
