/*
 * Maps TotalOSPPRule errors to four rows for tax years from TAX_YEAR_1112 onward. All rows are
 * reported under the "Total of OSPP" locator.
 */
package paye.eoy.output.mapper.p14;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;

public class TotalOSPPMapper extends AbstractPAYEErrorMapper {

    public static final TaxYear[] ACTIVE_TAX_YEARS = TaxYear.since(TaxYear.TAX_YEAR_1112);

    @Override
    protected TaxYear[] getActiveTaxYears() {
        return ACTIVE_TAX_YEARS;
    }
 
    @Override
    protected String[][] getErrorMapData() {
        // Rows are rebuilt on each call. The value checks share the plain "amount" key, and only
        // "bad total" has its own code and key.
        return new String[][] {
           { "format",         "5012", "amount" },
           { "maxvalue",       "5012", "amount" },
           { "minvalue",       "5012", "amount" },     
           { "bad total",      "7280", "BR54.2" }
        };     
    }

    @Override
    protected String getLocator(String subCode) {
       return "Total of OSPP";
    }

    @Override
    public String[] getRuleNames() {
        return new String[] { "TotalOSPPRule" };
    }
    
}
