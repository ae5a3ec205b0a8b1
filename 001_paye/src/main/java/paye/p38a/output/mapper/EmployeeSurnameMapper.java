package paye.p38a.output.mapper;

import paye.multiyear.TaxYear;

/**
 * Maps errors raised by P38ASurnameRule only, from TAX_YEAR_0809 onwards; no element path is
 * listed.
 */
public class EmployeeSurnameMapper extends AbstractP38AMapper {

    /** All rule names that have a mapping */
    private static final String[] RULE_NAMES = {
        "P38ASurnameRule"};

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
        {"bad first character", "7795", "P38ASurname.firstCharAlpha"},
    };


    /**
     * One locator for every subcode.
     */
    private static final String LOCATOR = "P38A Employees surname";

    /** {@inheritDoc} */
    protected String[][] getErrorMapData() {
        // "bad first character" has no generic row, and the key must match the raised subcode text
        // exactly, spaces included.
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
