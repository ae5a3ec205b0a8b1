/*
 * Maps errors for checklist question 1 on completing the end-of-year summary in original and
 * amended P35 returns. It uses shared static constants, a fixed locator and the years in
 * TaxYear.ALL_ACTIVE.
 */
package paye.eoy.output.mapper.p35;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * Mapper for the {@link EndOfYearSummaryRule} business rule
 *
 */
public class EndOfYearSummaryMapper extends AbstractPAYEErrorMapper {

    /**
     * Holds element paths only, covering the CompletedEndOfYearSummary checklist entry in both
     * forms of the P35.
     */
    private static final String[] RULE_NAMES = new String[] {
        "/IRenvelope/EndOfYearReturn/P35/CheckList/CompletedEndOfYearSummary",
        "/IRenvelope/EndOfYearReturn/P35Amended/CheckList/CompletedEndOfYearSummary",
    };

    private static final ActiveTaxYear[] TAX_YEARS = TaxYear.ALL_ACTIVE;

    /**
     * The mandatory row uses its own key, BR101.mandatory, instead of the generic.6010 key that
     * the other mappers use for the same code.
     */
    private static final String[][] ERROR_MAP_DATA = new String[][] {
        {"value", "5012", "BR101.1"},
        {"mandatory", "6010", "BR101.mandatory"},
    };

    /**
     * Returned for every sub-code, since getLocator ignores its argument.
     */
    private static final String LOCATOR = "Q1 - End of year summary";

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
