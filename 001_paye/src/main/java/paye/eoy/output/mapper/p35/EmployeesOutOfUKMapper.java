/*
 * Maps errors for the P35 checklist question on employees out of the UK. It keys on element paths
 * alone, with one value row, one fixed locator and the years in TaxYear.ALL_ACTIVE.
 */
package paye.eoy.output.mapper.p35;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * {@link EmployeesOutOfUKRule} PAYE error data mapper
 *
 */
public class EmployeesOutOfUKMapper extends AbstractPAYEErrorMapper {

    /**
     * Holds only XML element paths and no rule class name, covering both the original and the
     * amended P35 checklist.
     */
    private static final String[] RULE_NAMES = new String[] {
        "/IRenvelope/EndOfYearReturn/P35/CheckList/EmployeesOutOfUK",
        "/IRenvelope/EndOfYearReturn/P35Amended/CheckList/EmployeesOutOfUK"
    };

    private static final ActiveTaxYear[] TAX_YEARS = TaxYear.ALL_ACTIVE;

    /**
     * The only row is value, so no other sub-code is mapped for this question.
     */
    private static final String[][] ERROR_MAP_DATA = new String[][] {
        {"value", "5012", "BR104.1"},
    };

    /**
     * Returned for every sub-code, because getLocator ignores its argument.
     */
    private static final String LOCATOR = "Q4 - Employees out of UK";

    /* (non-Javadoc)
     * @see paye.eoy.output.mapper.PAYEErrorMapper#getRuleNames()
     */
    @Override
    public String[] getRuleNames() {
        return RULE_NAMES;
    }

    /* (non-Javadoc)
     * @see paye.eoy.output.mapper.AbstractPAYEErrorMapper#getActiveTaxYears()
     */
    @Override
    protected TaxYear[] getActiveTaxYears() {
        return TAX_YEARS;
    }

    /* (non-Javadoc)
     * @see paye.eoy.output.mapper.AbstractPAYEErrorMapper#getErrorMapData()
     */
    @Override
    protected String[][] getErrorMapData() {
        return ERROR_MAP_DATA;
    }

    /* (non-Javadoc)
     * @see paye.eoy.output.mapper.AbstractPAYEErrorMapper#getLocator(java.lang.String)
     */
    @Override
    protected String getLocator(String subCode) {
        return LOCATOR;
    }
}
