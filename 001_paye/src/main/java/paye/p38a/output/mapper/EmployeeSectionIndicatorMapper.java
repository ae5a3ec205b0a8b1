package paye.p38a.output.mapper;

import paye.multiyear.TaxYear;

/**
 * Maps errors on the Section attribute of the Employee element, keyed by that attribute path, from
 * TAX_YEAR_0809 onwards.
 */
public class EmployeeSectionIndicatorMapper extends AbstractP38AMapper {


    /** All rule names that have a mapping */
        private static final String[] RULE_NAMES = {
            "/IRenvelope/P38AReturn/Employee/@Section"};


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
                        {"attribute", "5012", "EmployeeSection.attribute"},
        };


        /**
         * One locator serves every subcode.
         */
        private static final String LOCATOR = "P38A Employee Section Indicator";

        /** {@inheritDoc} */
        protected String[][] getErrorMapData() {
                // "attribute" has no generic row, so this entry is the only mapping for that
                // subcode. Other subcodes can still pick up generic rows.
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
