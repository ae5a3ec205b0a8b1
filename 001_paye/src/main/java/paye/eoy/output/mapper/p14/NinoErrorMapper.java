/*
 * Maps outcomes of the NINO rule to error data under one locator for every sub-code. Tolerances
 * depend on both year and channel, and "suffix" is the only sub-code ever tolerated.
 */
package paye.eoy.output.mapper.p14;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

public class NinoErrorMapper extends AbstractPAYEErrorMapper {

    private static final String[] RULE_NAMES = new String[] { "NINORule" };

    private static final ActiveTaxYear[] TAX_YEARS = TaxYear.ALL_ACTIVE;

    /**
     * Several sub-codes share a last column; "paper format" has its own row, separate from
     * "format".
     */
    private static final String[][] ERROR_MAP_DATA = new String[][] {
        { "length", "5012", "BR14.format" }, 
        { "format", "5012", "BR14.format" }, 
        { "paper format", "5012", "BR14.paperformat" },
        { "blank", "5016", "generic.5016" }, 
        { "suffix", "5012", "BR14.format" }, 
        { "prefix", "7540", "BR14.prefix" },
    };
    
    private static final Map<String, Tolerance> TOLERANCES = new HashMap<String, Tolerance>();
    private static final Map<String, Tolerance> PAPER_TOLERANCES = new HashMap<String, Tolerance>();
    private static final String LOCATOR = "P14 NINO";
    
    static {
        
        // Both maps hold the same single entry, so within the tolerated years the channel changes
        // which map object is returned but not its content.
        TOLERANCES.put("suffix", Tolerance.DNA);
        PAPER_TOLERANCES.put("suffix", Tolerance.DNA);
    }
    
    // Tolerances only apply from 05/06 up to and including 10/11
    @Override
    protected Map<String, Tolerance> getTolerances(TaxYear taxYear, SubmissionChannel channel) {
        // The year test runs before the channel test, so paper and non-paper returns for
        // TAX_YEAR_0405 or TAX_YEAR_1112 alike get the empty map.
        if (taxYear == TaxYear.TAX_YEAR_0405 || taxYear.isAfter(TaxYear.TAX_YEAR_1011))
            return Collections.emptyMap();
        if (channel == SubmissionChannel.Paper)
            return PAPER_TOLERANCES;
        return TOLERANCES;
    }
        
    @Override
    public String[] getRuleNames() {
        return RULE_NAMES;
    }

    @Override
    protected String[][] getErrorMapData() {
        return ERROR_MAP_DATA;
    }


    @Override
    protected String getLocator(String subCode) {
        return LOCATOR;
    }

    @Override
    protected TaxYear[] getActiveTaxYears() {
        return TAX_YEARS;
    }
}
