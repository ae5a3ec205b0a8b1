package paye.p38a.output.mapper;

import paye.multiyear.TaxYear;

/**
 * Maps errors raised by P38ACountRule, from TAX_YEAR_0809 onwards.
 */
public class EmployeeRecordCountMapper extends AbstractP38AMapper {

        /** All rule names that have a mapping */
        private static final String[] RULE_NAMES = {
                "P38ACountRule"};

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
                {"Must be equal", "7790", "P38ACount.mustBeEqual"},
        };


        /**
         * Used for every subcode.
         */
        private static final String LOCATOR = "P38A Count";

        /** {@inheritDoc} */
        protected String[][] getErrorMapData() {
                // The subcode key "Must be equal", with its capital and spaces, must match the
                // raised subcode exactly. There is no generic row for it, so a mismatch leaves it
                // with no mapping.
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
