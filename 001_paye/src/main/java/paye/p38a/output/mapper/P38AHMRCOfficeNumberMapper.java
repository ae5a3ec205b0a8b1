package paye.p38a.output.mapper;

import paye.multiyear.TaxYear;

/**
 * Maps errors raised by P38AHMRCOfficeNumberRule, from TAX_YEAR_0809 onwards.
 */
public class P38AHMRCOfficeNumberMapper extends AbstractP38AMapper {

    /** All rule names that have a mapping */
    private static final String[] RULE_NAMES = {
        "P38AHMRCOfficeNumberRule"};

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
        {"format", "7700", "HMRCOfficeNumber.value"},
        {"value", "7700", "HMRCOfficeNumber.value"},
    };


    /**
     * One locator serves every subcode.
     */
    private static final String LOCATOR = "HMRC Office Number";

    /** {@inheritDoc} */
    protected String[][] getErrorMapData() {
                // "format" and "value" share code 7700 and one detail key. Both override the
                // generic rows for those subcodes, which would otherwise give 5012.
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
