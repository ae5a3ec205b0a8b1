/*
 * Supplies the error mapping for recovered ASPP, with tables held in static constants that every
 * accessor returns as shared arrays. It extends AbstractRecoveredMapper but overrides its tax
 * years, so it applies only from TAX_YEAR_1112 on.
 */
package paye.eoy.output.mapper.p35;

import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public class ASPPRecoveredMapper extends AbstractRecoveredMapper {

    /**
     * Holds one rule name plus the ASPP element paths under the NIC summary of the original and
     * amended P35.
     */
    private static final String[] RULE_NAMES = new String[] {
        "ASPPRecoveredRule",
        "/IRenvelope/EndOfYearReturn/P35/Summary/NIC/ASPP",
        "/IRenvelope/EndOfYearReturn/P35Amended/Summary/NIC/ASPP",
    };

    /**
     * Most rows use the non-negative amount key. The minvalue row instead points to BR125.2.2, and
     * the mandatory and blank rows use the generic keys.
     */
    private static final String[][] ERROR_MAP_DATA = new String[][] {
        {"bad total", "7576", "ASPPRecovered.2"},
        {"format", "5012", "nonneg.amount"},
        {"maxvalue", "5012", "nonneg.amount"},
        {"minvalue", "5012", "BR125.2.2"},
        {"mandatory", "6010", "generic.6010"},
        {"blank", "5016", "generic.5016"}
    };

    private static final String LOCATOR = "ASPP recovered";

    /**
     * Replaces the all-active list that the parent class would return, because getActiveTaxYears
     * is overridden below.
     */
    private static final ActiveTaxYear[] TAX_YEARS = TaxYear.since(TaxYear.TAX_YEAR_1112);


    /* (non-Javadoc)
     * @see paye.eoy.output.mapper.PAYEErrorMapper#getActiveTaxYears()
     */
    @Override
    protected TaxYear[] getActiveTaxYears() {
        // Returns the shared static array itself, so a caller that changes it changes it for every
        // instance.
        return TAX_YEARS;
    }

    /* (non-Javadoc)
     * @see paye.eoy.output.mapper.PAYEErrorMapper#getRuleNames()
     */
    @Override
    public String[] getRuleNames() {
        return RULE_NAMES;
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
