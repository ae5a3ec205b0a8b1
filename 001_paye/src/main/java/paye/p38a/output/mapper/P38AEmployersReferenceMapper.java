package paye.p38a.output.mapper;

import paye.multiyear.TaxYear;

/**
 * Maps errors raised by P38AEmployersReferenceRule for TAX_YEAR_0607 only.
 * P38AEmployersReferenceMapperB reuses its rule names and table for later years.
 */
public class P38AEmployersReferenceMapper extends AbstractP38AMapper {

    /** All rule names that have a mapping */
    private static final String[] RULE_NAMES = {
        "P38AEmployersReferenceRule"};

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
        {"starts with a space", "7720", "EmployersReference.mustNotStartWithSpace"},
        {"too long", "7710", "EmployersReference.tooLong"},
    };

    /**
     * Used for every subcode, though a subclass may replace it.
     */
    private static final String LOCATOR = "IR Office Reference";

    /** {@inheritDoc} */
    protected String[][] getErrorMapData() {
        // Neither subcode has a generic row, so both must match the raised text exactly, spaces
        // included.
        return ERROR_MAP_DATA;
    }


    /** {@inheritDoc} */
    protected String getLocator(String subCode) {
        //Location is the same for all sub codes
        return LOCATOR;
    }

    /** {@inheritDoc} */
    public String[] getRuleNames() {
        return RULE_NAMES;
    }
}
