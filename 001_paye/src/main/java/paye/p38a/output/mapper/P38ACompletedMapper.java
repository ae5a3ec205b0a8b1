package paye.p38a.output.mapper;

import paye.multiyear.TaxYear;

/**
 * Maps P38ACompleted declaration errors for TAX_YEAR_0607 and TAX_YEAR_0708 only, not for later
 * years.
 */
public class P38ACompletedMapper extends AbstractP38AMapper {


    /** All rule names that have a mapping */
    private static final String[] RULE_NAMES = {"/IRenvelope/P38AReturn/Declarations/P38ACompleted"};

    /** All TaxYears that have a mapping */
    private static final TaxYear[] ACTIVE_TAX_YEARS =
        new TaxYear[] { TaxYear.TAX_YEAR_0607, TaxYear.TAX_YEAR_0708 };

    /** {@inheritDoc} */
    protected TaxYear[] getActiveTaxYears() {
            return ACTIVE_TAX_YEARS;
    }

    // Error details - SubCode, Code, DetailKey

    /** The relevant errors to be mapped */
    private static final String[][] ERROR_MAP_DATA = new String[][] {
        {"format", "5012", "P38ACompleted.onlyYes"},
        {"length", "5012", "P38ACompleted.onlyYes"},
        {"value", "5012", "P38ACompleted.onlyYes"},
    };


    /**
     * Used for every subcode.
     */
    private static final String LOCATOR = "P38A Completed";

    /** {@inheritDoc} */
    protected String[][] getErrorMapData() {
        // "format", "length" and "value" all map to one code and one detail key. "blank" and
        // "mandatory" get no row here, so they fall to the generic rows.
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
