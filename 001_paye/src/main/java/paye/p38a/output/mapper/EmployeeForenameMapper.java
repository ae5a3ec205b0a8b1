package paye.p38a.output.mapper;

import paye.multiyear.TaxYear;

/**
 * Maps errors raised against the employee forename element path, from TAX_YEAR_0809 onwards; no
 * named rule is listed.
 */
public class EmployeeForenameMapper extends AbstractP38AMapper {


        /** All rule names that have a mapping */
        private static final String[] RULE_NAMES = {
                "/IRenvelope/P38AReturn/Employee/Name/Fore"};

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
         * One locator serves every subcode.
         */
        private static final String LOCATOR = "P38A Forename";

        /** {@inheritDoc} */
        protected String[][] getErrorMapData() {
                // The table is empty, so this mapper relies entirely on the generic rows of
                // AbstractP38AMapper for any detail it gives.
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
