/*
 * Maps TotalContributionsRule errors to four rows for every active tax year. They are reported
 * against the total of employee's and employer's contributions.
 */
package paye.eoy.output.mapper.p14;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;

public class TotalContributionsMapper extends AbstractPAYEErrorMapper {

    public static final TaxYear[] ACTIVE_TAX_YEARS = TaxYear.ALL_ACTIVE;

    @Override
    protected TaxYear[] getActiveTaxYears() {
        return ACTIVE_TAX_YEARS;
    }
 
    @Override
    protected String[][] getErrorMapData() {
        // Value checks use the plain "amount" key, not a non-negative one. Only "bad total"
        // carries code 7160 and its own key.
        return new String[][] {
           { "format",         "5012", "amount" },
           { "minvalue",       "5012", "amount" },
           { "maxvalue",       "5012", "amount" },
           { "bad total",      "7160", "BR49.2" }
        };     
    }

    @Override
    protected String getLocator(String subCode) {
        return "Total of employee's and employer's contributions";
    }

    @Override
    public String[] getRuleNames() {
        return new String[] { "TotalContributionsRule" };
    }
    
}
