/*
 * Maps outcomes of the final tax code rule to error data. Rule names, years, rows and locators are
 * static constants shared by all instances, and the locator varies by sub-code through a lookup
 * table.
 */
package paye.eoy.output.mapper.p14;

import java.util.HashMap;
import java.util.Map;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public class FinalTaxCodeMapper extends AbstractPAYEErrorMapper {

    private static final String[] RULE_NAMES = { 
        "FinalTaxCodeRule" 
    };

    private static final ActiveTaxYear[] TAX_YEARS = TaxYear.ALL_ACTIVE;

    private static final String[][] ERROR_MAP_DATA = new String[][] { 
        { "no code", "7545", "BR43.2" }, 
        { "bad W1M1Ind", "5012", "BR44.1" },
        { "svr present", "6010", "BR46.1/BR46.2" },
        { "format", "5012", "BR43.1" },
        { "blank", "6010", "BR43.2" },
    };

    /**
     * Keys must match the first column of ERROR_MAP_DATA, because getLocator returns null for any
     * sub-code that is absent from this map.
     */
    private static final Map<String, String> LOCATORS = new HashMap<String, String>();

    static {
        LOCATORS.put("no code", "P14 Final tax code");
        LOCATORS.put("format", "P14 Final tax code");
        LOCATORS.put("blank", "P14 Final tax code");
        // The week 1 month 1 indicator sub-code points to its own field rather than to the tax
        // code.
        LOCATORS.put("bad W1M1Ind", "P14 Week 1 Month 1 Indicator");
        LOCATORS.put("svr present", "SVR");     
        LOCATORS.put("maxvalue", "SVR");     
        LOCATORS.put("minvalue", "SVR");      
    }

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
        return LOCATORS.get(subCode);
    }
}
