/*
 * Supplies the static rule identifiers, tax-year range, sub-code table and locator for the SPP
 * compensation figure on the original and amended P35. Its years come from
 * TaxYear.until(TAX_YEAR_1011), the other end of the range from the OSPP and ASPP compensation
 * mappers that use TaxYear.since(TAX_YEAR_1112). It defines no tolerances of its own.
 */
package paye.eoy.output.mapper.p35;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public class NICCompensationOnSPPMapper extends AbstractPAYEErrorMapper {
    private static final String[] RULE_NAMES = new String[] {
            "NICCompensationOnSPPRule",
            "/IRenvelope/EndOfYearReturn/P35/Summary/NIC/SPPcompensation",
            "/IRenvelope/EndOfYearReturn/P35Amended/Summary/NIC/SPPcompensation"
    };
    private static final ActiveTaxYear[] TAX_YEARS = TaxYear.until(TaxYear.TAX_YEAR_1011);
    /**
     * Every format and range failure here shares 'nonneg.amount'; no row has a rule-specific
     * minvalue key.
     */
    private static final String[][] ERROR_MAP_DATA = new String[][]{
            {"comp gt spp", "7400", "BR125.3"},
            {"format", "5012", "nonneg.amount"},
            {"maxvalue", "5012", "nonneg.amount"},
            {"minvalue", "5012", "nonneg.amount"},
            {"mandatory", "6010", "generic.6010"},
            {"blank", "5016", "generic.5016"}
    };

    private static final String LOCATOR = "NIC compensation on SPP";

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
