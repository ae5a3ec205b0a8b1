package paye.p38a.output.mapper;

import paye.multiyear.TaxYear;

/**
 * Maps errors raised by P38AEndDateRule only; no element path is listed, from TAX_YEAR_0809
 * onwards.
 */
public class EmployeeEndDateMapper extends AbstractP38AMapper {


        /** All rule names that have a mapping */
        private static final String[] RULE_NAMES = {
                "P38AEndDateRule"};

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
                {"format", "5012", "EmployeeEndDate.format"},
        };


        /**
         * Used for every subcode.
         */
        private static final String LOCATOR = "P38A End Date";

        /** {@inheritDoc} */
        protected String[][] getErrorMapData() {
                // "format" keeps code 5012 but uses its own detail key instead of "generic.5012".
                // Other subcodes fall back to the generic rows.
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
