/*
 * Maps TotalASPPRule errors to five rows for tax years from TAX_YEAR_1112 onward. All rows are
 * reported under the "Total of ASPP" locator.
 */
package paye.eoy.output.mapper.p14;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;

public class TotalASPPMapper extends AbstractPAYEErrorMapper {

    public static final TaxYear[] ACTIVE_TAX_YEARS = TaxYear.since(TaxYear.TAX_YEAR_1112);

    @Override
    protected TaxYear[] getActiveTaxYears() {
        return ACTIVE_TAX_YEARS;
    }
 
    @Override
    protected String[][] getErrorMapData() {
        // The three value checks share the plain "amount" key rather than a non-negative one.
        // "blank" and "bad total" are the only rows with codes and keys of their own.
        return new String[][] {
           { "format",         "5012", "amount" },
           { "maxvalue",       "5012", "amount" },
           { "minvalue",       "5012", "amount" },     
           { "blank",          "5016", "generic.5016" },
           { "bad total",      "7285", "TotalASPP.2" }
        };     
    }

    @Override
    protected String getLocator(String subCode) {
       return "Total of ASPP";
    }

    @Override
    public String[] getRuleNames() {
        return new String[] { "TotalASPPRule" };
    }
    
}
