/*
 * Maps SCONRule failures to six rows, for tax years up to TAX_YEAR_1112, all under the "P14 SCON"
 * locator. Tolerances depend first on channel and then on year. Paper returns get a fixed DNA map,
 * and TAX_YEAR_0405 and TAX_YEAR_0506 get an immutable empty map. The remaining years get
 * TOLERANCES_0609.
 */
package paye.eoy.output.mapper.p14;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

public class SconMapper extends AbstractPAYEErrorMapper {

    public static final TaxYear[] ACTIVE_TAX_YEARS = TaxYear.until(TaxYear.TAX_YEAR_1112);

    @Override
    protected TaxYear[] getActiveTaxYears() {
        return ACTIVE_TAX_YEARS;
    }
 
    @Override
    protected String[][] getErrorMapData() {
       // "format", "second char" and "first char" share the same code and key, so these three
       // faults read alike. "MOD19" and the two required-state rows use code 7110.
       return new String[][] {
         { "notrequired", "7110", "SCON.notrequired" },
         { "required",    "7110", "SCON.required" },
         { "format",      "5012", "BR24.2" },
         { "MOD19",       "7110", "BR24.6" },
         { "second char", "5012", "BR24.2" },
         { "first char",  "5012", "BR24.2" }
       };
    }
    
    @Override
    protected String getLocator(String subCode) {
        return "P14 SCON";
    }
    
    /**
     * Never filled, so the later years end up with no tolerances, just like TAX_YEAR_0405 and
     * TAX_YEAR_0506.
     */
    private static Map<String, Tolerance> TOLERANCES_0609 = new HashMap<String, Tolerance>();
    private static Map<String, Tolerance> PAPER_TOLERANCES = new HashMap<String, Tolerance>();
    
    @Override
    protected Map<String, Tolerance> getTolerances(TaxYear year, SubmissionChannel channel) {
        // Paper is checked before year, so the year tests below apply to non-paper submissions
        // only.
        if (channel == SubmissionChannel.Paper) {
            return PAPER_TOLERANCES;
        } else if ((TaxYear.TAX_YEAR_0405 == year) || (TaxYear.TAX_YEAR_0506 == year)) {
            return Collections.emptyMap();
        } else {
            return TOLERANCES_0609;
        }
    }

    static {
        
        // Four of the six sub-codes get DNA on paper; "format" and "first char" are left out.
        PAPER_TOLERANCES.put("notrequired", Tolerance.DNA);
        PAPER_TOLERANCES.put("required",    Tolerance.DNA);
        PAPER_TOLERANCES.put("MOD19",       Tolerance.DNA);
        PAPER_TOLERANCES.put("second char", Tolerance.DNA);
        
    }

    @Override
    public String[] getRuleNames() {
        return new String[] { "SCONRule" };
    }
    
}
