package paye.p38a.output.mapper;

import paye.multiyear.TaxYear;

/**
 * Maps employer name errors from P38AEmployerNameRule or the element path, from TAX_YEAR_0809
 * onwards.
 */
public class EmployersNameMapper extends AbstractP38AMapper {

    /** All rule names that have a mapping */
    private static final String[] RULE_NAMES = {
        "P38AEmployerNameRule",
        "/IRenvelope/P38AReturn/EmployerDetails/EmployerName"};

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
     * Unlike the employee mappers, this locator carries no "P38A" prefix. It is the same for every
     * subcode.
     */
    private static final String LOCATOR = "Employer Name";

    /** {@inheritDoc} */
    protected String[][] getErrorMapData() {
        // The table is empty, so only the generic rows of AbstractP38AMapper supply details.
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
