/*
 * Maps outcomes of the employee surname rule to error data, with one locator for every sub-code
 * and a tolerance map that depends only on the submission channel.
 */
package paye.eoy.output.mapper.p14;

import java.util.HashMap;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

public class EmployeeSurnameMapper extends AbstractPAYEErrorMapper {

    public static final TaxYear[] ACTIVE_TAX_YEARS = TaxYear.ALL_ACTIVE;
    /**
     * Never filled, so a non-paper submission in any year gets an empty tolerance map.
     */
    private static Map<String, Tolerance> TOLERANCES = new HashMap<String, Tolerance>();
    private static Map<String, Tolerance> PAPER_TOLERANCES = new HashMap<String, Tolerance>();
    
    static {
        
        // Only the paper channel tolerates "firstchar" and "mandatory"; "blank" and "format" have
        // no tolerance on any channel.
        PAPER_TOLERANCES.put("firstchar", Tolerance.DNA);
        PAPER_TOLERANCES.put("mandatory", Tolerance.DNA);
        
    }  
    
	/**
	 * The taxYear argument plays no part in the choice.
	 */
	protected Map<String, Tolerance> getTolerances(TaxYear taxYear, SubmissionChannel channel) {
		if (channel == SubmissionChannel.Paper)
			return PAPER_TOLERANCES;
		return TOLERANCES;
    }
    
    @Override
    protected TaxYear[] getActiveTaxYears() {
        return ACTIVE_TAX_YEARS;
    }

    @Override
    protected String[][] getErrorMapData() {
        return new String[][] {
              {  "firstchar", "7590", "BR18.1" },
              {  "mandatory", "6010", "generic.6010" },
              {  "blank", "5016", "generic.5016" },
              {  "format", "5012", "BR18.2" },
        };
    }

    @Override
    protected String getLocator(String subCode) {
        return "P14 Surname";
    }

    @Override
    public String[] getRuleNames() {
        return new String[] { "EmployeeSurnameRule" };
    }
}
