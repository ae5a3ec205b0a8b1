/*
 * Reuses the P14 count check rule names and rows for years built from TAX_YEAR_0910 and reports
 * them under a different locator.
 */
package paye.eoy.output.mapper.p14;

import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public class P14CountCheckMapperA extends P14CountCheckMapper {

    private static final ActiveTaxYear[] TAX_YEARS = TaxYear.since(TaxYear.TAX_YEAR_0910);

    @Override
    protected TaxYear[] getActiveTaxYears() {
        return TAX_YEARS;
    }

    @Override
    protected String getLocator(String subCode) {
        return "P14 Count";
    }
}
