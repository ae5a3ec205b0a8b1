/*
 * Maps outcomes of validating previous-employment taxable pay on original and amended P14s to
 * error data in every active year, with one public locator for all sub-codes.
 */
package paye.eoy.output.mapper.p14;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;

public class P14PayinPreviousEmploymentMapper extends AbstractPAYEErrorMapper {
    
    public static final String LOCATOR = "P14 Pay in previous employment(s)";
    public static final TaxYear[] ACTIVE_TAX_YEARS = TaxYear.ALL_ACTIVE;
    
    @Override
    protected TaxYear[] getActiveTaxYears() {
        return ACTIVE_TAX_YEARS;
    }

    @Override
    protected String[][] getErrorMapData() {
        // Only "minvalue" has a field-specific last column; "format" and "maxvalue" share a
        // generic one.
        return new String[][] {
                { "format", "5012", "nonneg.amount" },
                { "minvalue", "5012", "BR37.2" },
                { "maxvalue", "5012", "nonneg.amount" }, 
        };    
    }

    @Override
    protected String getLocator(String subCode) {
        return LOCATOR;
    }

    @Override
    public String[] getRuleNames() {
        return new String[] { "/IRenvelope/EndOfYearReturn/P14/PayAndTax/PrevEmp/TaxablePay",
                "/IRenvelope/EndOfYearReturn/P14Amended/PayAndTax/PrevEmp/TaxablePay" };
    }

}
