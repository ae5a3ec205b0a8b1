/*
 * Maps outcomes of validating the OSPP amount on original and amended P14s to error data, active
 * only in the years TaxYear.since builds from TAX_YEAR_1112.
 */
package paye.eoy.output.mapper.p14;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;

public class OSPPMapper extends AbstractPAYEErrorMapper {

    public static final TaxYear[] ACTIVE_TAX_YEARS = TaxYear.since(TaxYear.TAX_YEAR_1112);;

    @Override
    protected TaxYear[] getActiveTaxYears() {
        return ACTIVE_TAX_YEARS;
    }

    @Override
    protected String[][] getErrorMapData() {
        // Only "minvalue" has a row specific to this field; "format" and "maxvalue" share a
        // generic last column.
        return new String[][] {
                { "format", "5012", "nonneg.amount" },
                { "minvalue", "5012", "BR33.1.2" },
                { "maxvalue", "5012", "nonneg.amount" },
        };
    }

    @Override
    protected String getLocator(String subCode) {
        return "P14 Ordinary Statutory Paternity Pay (OSPP)";
    }

    @Override
    public String[] getRuleNames() {
        return new String[] { "/IRenvelope/EndOfYearReturn/P14/OSPP",
                "/IRenvelope/EndOfYearReturn/P14Amended/OSPP" };
    }
}
