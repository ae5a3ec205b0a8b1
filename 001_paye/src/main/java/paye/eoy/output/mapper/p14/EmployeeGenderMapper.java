/*
 * Maps outcomes of the employee gender rule to error data: each row of getErrorMapData pairs a
 * sub-code with two further strings, and the same sub-codes key the tolerance maps and pick the
 * locator. The locator depends on tax year and sub-code, while the tolerance map depends on
 * submission channel first and then on tax year.
 */
package paye.eoy.output.mapper.p14;

import java.util.HashMap;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

public class EmployeeGenderMapper extends AbstractPAYEErrorMapper {

    public static final TaxYear[] ACTIVE_TAX_YEARS = TaxYear.ALL_ACTIVE;
    /**
     * Tolerances for non-paper submissions in years up to TAX_YEAR_1011; filled once in the static
     * block and shared by every instance.
     */
    private static final Map<String, Tolerance> TOLERANCES = new HashMap<String, Tolerance>();
    /**
     * Used for non-paper years after TAX_YEAR_1011, where only "must not be male" keeps a
     * tolerance and "gender" has none.
     */
    private static final Map<String, Tolerance> TOLERANCES_1112 = new HashMap<String, Tolerance>();
    private static final Map<String, Tolerance> PAPER_TOLERANCES = new HashMap<String, Tolerance>();
    
    static {
        TOLERANCES.put("must not be male", Tolerance.DNA);
        TOLERANCES.put("gender", Tolerance.DNA);
        TOLERANCES_1112.put("must not be male", Tolerance.DNA);
        
        // Paper submissions also tolerate "missing", which neither non-paper map holds.
        PAPER_TOLERANCES.put("missing", Tolerance.DNA);
        PAPER_TOLERANCES.put("must not be male", Tolerance.DNA);
        PAPER_TOLERANCES.put("gender", Tolerance.DNA);
        
    }
    
    @Override
    protected TaxYear[] getActiveTaxYears() {
        return ACTIVE_TAX_YEARS;
    }

    @Override
    protected String[][] getErrorMapData() {
        return new String[][] {
                { "missing", "7525", "BR16.missing" },
                { "value", "5012", "BR16.value" },
                { "blank", "5016", "generic.5016" },
                { "must not be male", "7120", "BR16.4"},
                { "gender", "7120", "BR25.3"},
        };
    }

    @Override
    protected String getLocator(TaxYear taxYear, String subCode) {

    	// Only TAX_YEAR_0405 sends "gender" to the NI category locator; for example, "gender" in
    	// TAX_YEAR_0506 falls through to the gender locator.
    	if (taxYear.equals(TaxYear.TAX_YEAR_0405) && ("gender".equals(subCode)))
    		return "P14 NI category";

    	// isBefore is strict, so TAX_YEAR_1112 itself uses the gender locator for this sub-code.
    	if (taxYear.isBefore(TaxYear.TAX_YEAR_1112) && ("must not be male".equals(subCode)))
            return "NICs";

        return "P14 Employee's gender";
    }

    @Override
    protected Map<String, Tolerance> getTolerances(TaxYear taxYear, SubmissionChannel channel) {
    	// The channel is checked first, so a paper return gets PAPER_TOLERANCES whatever the year.
    	if (channel == SubmissionChannel.Paper)
    		return PAPER_TOLERANCES;
                           
        if( taxYear.isAfter(TaxYear.TAX_YEAR_1011) ) {  
            return TOLERANCES_1112;
        }
                
        return TOLERANCES;
    }

    @Override
    public String[] getRuleNames() {
        return new String[] { "EmployeeGenderRule" };
    }
    
}
