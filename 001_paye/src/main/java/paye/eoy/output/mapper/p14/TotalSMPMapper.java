/*
 * Supplies the error mapping for the SMP total: a table of sub-code rows, one locator ("Total of
 * SMP") shared by every sub-code, the rule name TotalSMPRule, and the years in TaxYear.ALL_ACTIVE.
 */
package paye.eoy.output.mapper.p14;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;

public class TotalSMPMapper extends AbstractPAYEErrorMapper {

    @Override
    protected TaxYear[] getActiveTaxYears() {
        return ACTIVE_TAX_YEARS;
    }

    public static final TaxYear[] ACTIVE_TAX_YEARS = TaxYear.ALL_ACTIVE;

    @Override
    protected String[][] getErrorMapData() {
        // A new array is built on every call, so a caller that changes the result does not affect
        // later calls.
        return new String[][] {
                {"format", "5012", "amount"},
                {"minvalue", "5012", "amount"},
                {"maxvalue", "5012", "amount"},
                {"bad total", "7230", "BR53.2"}
        };
    }

    @Override
    protected String getLocator(String subCode) {
        return "Total of SMP";
    }

    @Override
    public String[] getRuleNames() {
        return new String[] {"TotalSMPRule"};
    }
}
