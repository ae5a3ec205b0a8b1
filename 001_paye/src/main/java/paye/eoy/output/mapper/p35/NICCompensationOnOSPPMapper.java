/*
 * Supplies the static rule identifiers, tax-year range, sub-code table and locator that the shared
 * PAYE error mapper needs for the OSPP compensation figure on the original and amended P35. Unlike
 * the ASPP, SAP and SMP compensation mappers it does not override getTolerances, so tolerances
 * come from the superclass.
 */
package paye.eoy.output.mapper.p35;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public class NICCompensationOnOSPPMapper extends AbstractPAYEErrorMapper {
    private static final String[] RULE_NAMES = new String[] {
            "NICCompensationOnOSPPRule",
            "/IRenvelope/EndOfYearReturn/P35/Summary/NIC/OSPPcompensation",
            "/IRenvelope/EndOfYearReturn/P35Amended/Summary/NIC/OSPPcompensation"
    };
    private static final ActiveTaxYear[] TAX_YEARS = TaxYear.since(TaxYear.TAX_YEAR_1112);
    /**
     * Each row maps a sub-code to a numeric code and message key. 'minvalue' has its own key
     * rather than the 'nonneg.amount' shared by 'format' and 'maxvalue'.
     */
    private static final String[][] ERROR_MAP_DATA = new String[][]{
            {"comp gt ospp", "7400", "BR125.3"},
            {"format", "5012", "nonneg.amount"},
            {"maxvalue", "5012", "nonneg.amount"},
            {"minvalue", "5012", "BR125.1.2"},
            {"mandatory", "6010", "generic.6010"},
            {"blank", "5016", "generic.5016"}
    };

    private static final String LOCATOR = "NIC compensation on OSPP";

    @Override
    public String[] getRuleNames() {
        return RULE_NAMES;
    }

    @Override
    protected TaxYear[] getActiveTaxYears() {
        return TAX_YEARS;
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
