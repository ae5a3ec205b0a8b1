/*
 * Supplies the error mapping for the SPP total: a table of sub-code rows, one locator shared by
 * every sub-code, and the rule name TotalSPPRule.
 */
package paye.eoy.output.mapper.p14;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;

public class TotalSPPMapper extends AbstractPAYEErrorMapper {

    @Override
    protected TaxYear[] getActiveTaxYears() {
        return ACTIVE_TAX_YEARS;
    }

    /**
     * Unlike the SMP and SSP mappers, this one is active only for the years TaxYear.until returns
     * for TAX_YEAR_1011.
     */
    public static final TaxYear[] ACTIVE_TAX_YEARS =
        TaxYear.until(TaxYear.TAX_YEAR_1011);

    @Override
    protected String[][] getErrorMapData() {
        return new String[][] {
                {"format", "5012", "amount"},
                {"maxvalue", "5012", "amount"},
                {"minvalue", "5012", "amount"},
                {"bad total", "7280", "BR54.2"}
        };
    }

    @Override
    protected String getLocator(String subCode) {
        return "Total of SPP";
    }

    @Override
    public String[] getRuleNames() {
        return new String[] {"TotalSPPRule"};
    }

}
