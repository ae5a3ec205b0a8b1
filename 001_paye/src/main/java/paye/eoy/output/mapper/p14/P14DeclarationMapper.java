/*
 * Supplies one rule name, all active years, a fixed table of sub-code rows and a single locator
 * constant, each held in a static field shared by all instances.
 */
package paye.eoy.output.mapper.p14;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * Maps errors from the P14 declaration rule to error code and location.
 */
public class P14DeclarationMapper extends AbstractPAYEErrorMapper {

    /**
     * Public and static, so this location text can be read without an instance.
     */
    public static final String P14_DECLARATION_LOCATION = "P14 Declaration";

    private static final String[] RULE_NAMES = { 
        "P14DeclarationRule" 
    };

    private static final ActiveTaxYear[] TAX_YEARS = TaxYear.ALL_ACTIVE;

    /**
     * Sub-codes "value" and "format" share both of their further columns.
     */
    private static final String[][] ERROR_MAP_DATA = new String[][] { 
        { "no p14s", "7565", "BR110.2" },
        { "value", "5012", "BR110.1" },
        { "format", "5012", "BR110.1" }, 
        { "mandatory", "6010", "generic.6010" }, 
        { "blank", "5016", "generic.5016" }, 
    };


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
        return P14_DECLARATION_LOCATION;
    }
}
