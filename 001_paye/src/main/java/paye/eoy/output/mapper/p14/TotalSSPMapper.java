/*
 * Supplies the error mapping for the SSP total: a table of sub-code rows, one "Total of SSP"
 * locator for every sub-code, the rule name TotalSSPRule, and the years in TaxYear.ALL_ACTIVE.
 */
package paye.eoy.output.mapper.p14;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;

public class TotalSSPMapper extends AbstractPAYEErrorMapper {

    @Override
    protected TaxYear[] getActiveTaxYears() {
        return ACTIVE_TAX_YEARS;
    }

    public static final TaxYear[] ACTIVE_TAX_YEARS = TaxYear.ALL_ACTIVE;

    @Override
    protected String[][] getErrorMapData() {
        return new String[][] {
                {"format", "5012", "amount"},
                {"minvalue", "5012", "BR28.2.2"},
                {"maxvalue", "5012", "amount"},
                {"bad total", "7210", "BR51.2"}
        };
    }

    @Override
    protected String getLocator(String subCode) {
        return "Total of SSP";
    }

    @Override
    public String[] getRuleNames() {
        return new String[] {"TotalSSPRule"};
    }
}
