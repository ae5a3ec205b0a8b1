/*
 * Maps errors for checklist question 2 on free-of-tax payments in original and amended P35
 * returns. It has a single value row, one fixed locator and the years in TaxYear.ALL_ACTIVE, all
 * held in shared static constants.
 */
package paye.eoy.output.mapper.p35;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * Mapper for the Q2 - {@link FreeOfTaxPaymentsRule} business rule
 *
 */
public class FreeOfTaxPaymentsMapper extends AbstractPAYEErrorMapper {

    /**
     * Holds element paths only and no rule name, one for the original P35 checklist and one for
     * the amended one.
     */
    private static final String[] RULE_NAMES = new String[] {
        "/IRenvelope/EndOfYearReturn/P35/CheckList/FreeOfTaxPayments",
        "/IRenvelope/EndOfYearReturn/P35Amended/CheckList/FreeOfTaxPayments"
    };

    private static final ActiveTaxYear[] TAX_YEARS = TaxYear.ALL_ACTIVE;

    /**
     * Only the value sub-code is mapped. Mandatory and blank have no row here.
     */
    private static final String[][] ERROR_MAP_DATA = new String[][] {
        {"value", "5012", "BR102.1"},
    };

    /**
     * Used for every sub-code, because getLocator does not read its argument.
     */
    private static final String LOCATOR = "Q2 - Free of tax  payments";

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
