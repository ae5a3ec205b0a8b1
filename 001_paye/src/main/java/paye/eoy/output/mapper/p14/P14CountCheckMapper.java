/*
 * Maps outcomes of the P14 count check rule to error data for the years TaxYear.until builds up to
 * TAX_YEAR_0809, with one locator for every sub-code. P14CountCheckMapperA extends it and changes
 * only the years and the locator.
 */
package paye.eoy.output.mapper.p14;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public class P14CountCheckMapper extends AbstractPAYEErrorMapper {

    private static final String[] RULE_NAMES = { 
        "P14CountCheckRule" 
    };

    /**
     * Paired with P14CountCheckMapperA, whose range is built from TAX_YEAR_0910.
     */
    private static final ActiveTaxYear[] TAX_YEARS = TaxYear.until(TaxYear.TAX_YEAR_0809);

    /**
     * "bad count" and "bad format" share a middle column but differ in the last.
     */
    private static final String[][] ERROR_MAP_DATA = new String[][] { 
        { "bad count", "7530", "BR58.1" },
        { "supplied count zero", "7585", "BR58.2" },
        { "bad format", "7530", "BR58.1_1" },
        { "format", "5012", "BR58.1_2" }, 
        { "blank", "5016", "generic.5016" }, 
        { "count missing", "6010", "generic.6010" },
    };

    private static final String LOCATOR = "P14 Record Count";

    @Override
    public String[] getRuleNames() {
        return RULE_NAMES;
    }

    @Override
    protected TaxYear[] getActiveTaxYears() {
        return TAX_YEARS;
    }

    @Override
    protected String[][] getErrorMapData() {
        return ERROR_MAP_DATA;
    }

    @Override
    protected String getLocator(String subCode) {
        return LOCATOR;
    }
}
