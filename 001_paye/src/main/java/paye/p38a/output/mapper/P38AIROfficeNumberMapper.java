package paye.p38a.output.mapper;

import paye.multiyear.TaxYear;

/**
 * Maps errors raised by P38AIROfficeNumberRule for TAX_YEAR_0607 only.
 */
public class P38AIROfficeNumberMapper extends AbstractP38AMapper {


    /** All rule names that have a mapping */
    private static final String[] RULE_NAMES = {
            "P38AIROfficeNumberRule"};


        /** All TaxYears that have a mapping */
        private static final TaxYear[] ACTIVE_TAX_YEARS =
            new TaxYear[] {TaxYear.TAX_YEAR_0607};

        /** {@inheritDoc} */
        protected TaxYear[] getActiveTaxYears() {
                return ACTIVE_TAX_YEARS;
        }

        // Error details - SubCode, Code, DetailKey

        /** The relevant errors to be mapped */
        private static final String[][] ERROR_MAP_DATA = new String[][] {
                {"format", "7700", "IROfficeNumber.value"},
                {"value", "7700", "IROfficeNumber.value"},
        };

        /**
         * Used for every subcode.
         */
        private static final String LOCATOR = "IR Office Number";

        /** {@inheritDoc} */
        protected String[][] getErrorMapData() {
                // "format" and "value" share code 7700 and one detail key. Both override the
                // generic 5012 rows for those subcodes, while other subcodes fall back to generic
                // rows.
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
