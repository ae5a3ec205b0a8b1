/*
 * Gives AbstractRecoveredMapper the OSPP-specific rule identifiers, sub-code table and locator for
 * the recovered OSPP amount on the original and amended P35. It is limited to the years from
 * TaxYear.since(TAX_YEAR_1112). Tolerances are not overridden here, so they are whatever the
 * superclass provides.
 */
package paye.eoy.output.mapper.p35;

import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public class OSPPRecoveredMapper extends AbstractRecoveredMapper {
    private static final String[] RULE_NAMES = new String[] {
        "OSPPRecoveredRule",
        "/IRenvelope/EndOfYearReturn/P35/Summary/NIC/OSPP",
        "/IRenvelope/EndOfYearReturn/P35Amended/Summary/NIC/OSPP"
    };
    /**
     * Each row maps a sub-code to a numeric code and message key; only 'bad total' and 'minvalue'
     * carry OSPP-specific keys.
     */
    private static final String[][] ERROR_MAP_DATA = new String[][]{
           {"bad total", "7575", "BR124.3"},
           {"format", "5012", "nonneg.amount"},
           {"maxvalue", "5012", "nonneg.amount"},
           {"minvalue", "5012", "BR124.2"},
           {"mandatory", "6010", "generic.6010"},
           {"blank", "5016", "generic.5016"}
    };
    private static final String LOCATOR = "OSPP recovered";
    private static final ActiveTaxYear[] TAX_YEARS = TaxYear.since(TaxYear.TAX_YEAR_1112);

    @Override
    protected TaxYear[] getActiveTaxYears() {
        return TAX_YEARS;
    }

    @Override
    public String[] getRuleNames() {
        return RULE_NAMES;
    }

    @Override
    protected String[][] getErrorMapData() {
        return ERROR_MAP_DATA;
    }

    @Override
    protected String getLocator(String subCode) {
        return LOCATOR;
    }
}
