package paye.p38a.output.mapper;

import paye.multiyear.TaxYear;

/**
 * Maps errors on the employee's address country, raised either by P38ACountryRule or against the
 * element path, from TAX_YEAR_0809 onwards.
 */
public class EmployeeCountryMapper extends AbstractP38AMapper {


    /** All rule names that have a mapping */
    private static final String[] RULE_NAMES = {
        "P38ACountryRule",
        "/IRenvelope/P38AReturn/Employee/Address/Country"};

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
     * Every subcode from either rule name reports this one locator.
     */
    private static final String LOCATOR = "P38A Country";

        /** {@inheritDoc} */
        protected String[][] getErrorMapData() {
                // The table is empty, so only subcodes covered by the generic rows of
                // AbstractP38AMapper get a detail.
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
