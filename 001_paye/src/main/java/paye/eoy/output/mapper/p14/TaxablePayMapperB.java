/*
 * Supplies three amount-check rows to AbstractTaxablePayMapper for tax years from TAX_YEAR_0809
 * onward. "minvalue" has its own key, while "format" and "maxvalue" share the non-negative amount
 * key.
 */
package paye.eoy.output.mapper.p14;

import paye.multiyear.TaxYear;

public class TaxablePayMapperB extends AbstractTaxablePayMapper {

    public static final TaxYear[] ACTIVE_TAX_YEARS = TaxYear.since(TaxYear.TAX_YEAR_0809);

    @Override
    protected TaxYear[] getActiveTaxYears() {
        return ACTIVE_TAX_YEARS;
    }
 
    @Override
    protected String[][] getErrorMapData() {
        return new String[][] {
            { "format",                 "5012", "nonneg.amount" },
            { "minvalue",               "5012", "BR39.2"        },
            { "maxvalue",               "5012", "nonneg.amount" }
        };     
    }

}
