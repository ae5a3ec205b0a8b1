/*
 * Maps outcomes of validating the TotalPaid amount on both original and amended P35 summaries to
 * error data. The rows depend on tax year through the channel-and-year overload of
 * getErrorMapData. The tolerance map depends on both channel and year, and every sub-code shares
 * one locator.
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

public class NICandTaxPaidAlreadyMapper extends AbstractPAYEErrorMapper {

    /**
     * Rule names here are element paths covering both the P35 and P35Amended forms.
     */
    private static final String[] RULE_NAMES = { 
        "/IRenvelope/EndOfYearReturn/P35/Summary/CombinedAmounts/TotalPaid",
        "/IRenvelope/EndOfYearReturn/P35Amended/Summary/CombinedAmounts/TotalPaid"
    };

    private static final ActiveTaxYear[] TAX_YEARS = TaxYear.ALL_ACTIVE;

    private static final String[][] ERROR_MAP_DATA = new String[][] { 
        { "format", "5012", "nonneg.amount" },
        { "maxvalue", "5012", "nonneg.amount" },
        { "minvalue", "5012", "nonneg.amount" },
        { "mandatory", "6010", "generic.6010" },
    };

    /**
     * Differs from ERROR_MAP_DATA only in the "minvalue" row, which has its own last column.
     */
    private static final String[][] ERROR_MAP_DATA_1112 = new String[][] {
        { "format", "5012", "nonneg.amount" }, 
        { "maxvalue", "5012", "nonneg.amount" },
        { "minvalue", "5012", "BR136.2" },
        { "mandatory", "6010", "generic.6010" },
    };

    private static final String LOCATOR = "NIC/Tax paid already";
    
    private static Map<String, Tolerance> PAPER_TOLERANCES = new HashMap<String, Tolerance>();
    
    static {
        
        // Paper returns after TAX_YEAR_1011 tolerate "minvalue", the same sub-code that gets a
        // distinct row in ERROR_MAP_DATA_1112.
        PAPER_TOLERANCES.put("minvalue", Tolerance.DNA);
        
    }

    protected Map<String, Tolerance> getTolerances(TaxYear taxYear, SubmissionChannel channel) {
        
        // For example, a paper return for TAX_YEAR_0910 fails the year test and gets no
        // tolerances.
        if (channel == SubmissionChannel.Paper && taxYear.isAfter(TaxYear.TAX_YEAR_1011))
            return PAPER_TOLERANCES;
        
        return Collections.emptyMap();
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
    protected String[][] getErrorMapData(final SubmissionChannel channel, final TaxYear taxYear) {
        // The channel argument is not used, and TAX_YEAR_1011 itself still gets ERROR_MAP_DATA
        // because isAfter is strict.
        return taxYear.isAfter(TaxYear.TAX_YEAR_1011) ? ERROR_MAP_DATA_1112 : ERROR_MAP_DATA;
    }


    @Override
    protected String getLocator(String subCode) {
        return LOCATOR;
    }

}
