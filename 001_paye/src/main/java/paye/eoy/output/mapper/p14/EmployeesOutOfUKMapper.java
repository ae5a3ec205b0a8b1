/*
 * Maps outcomes of the employees-out-of-UK rule to error data under one locator for every
 * sub-code. A tolerance exists only for paper returns after TAX_YEAR_1011.
 */
package paye.eoy.output.mapper.p14;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

public class EmployeesOutOfUKMapper extends AbstractPAYEErrorMapper {

	public static final TaxYear[] ACTIVE_TAX_YEARS = TaxYear.ALL_ACTIVE;
	private static Map<String, Tolerance> PAPER_TOLERANCES = new HashMap<String, Tolerance>();
	
	static {
		
		// "is inc no p14" is the only tolerated sub-code.
		PAPER_TOLERANCES.put("is inc no p14", Tolerance.DNA);
		
	}
	
	@Override
	protected Map<String, Tolerance> getTolerances(TaxYear taxYear, SubmissionChannel channel) {
		// Both conditions must hold: for example, a paper return for TAX_YEAR_1011 itself, or any
		// non-paper return, gets the empty map.
		if (channel == SubmissionChannel.Paper && taxYear.isAfter(TaxYear.TAX_YEAR_1011) )
			return PAPER_TOLERANCES;
		
		// Collections.emptyMap is immutable and shared, so callers cannot add entries to it.
		return Collections.emptyMap();
	}
	
	@Override
	protected TaxYear[] getActiveTaxYears() {
		return ACTIVE_TAX_YEARS;
	}

	@Override
	protected String[][] getErrorMapData() {
		return new String[][] { 
                { "has inc invalid answer", "5012", "BR105.1" },
                { "is inc no p14", "7250", "BR105.2" },
                { "blank inc answered yes", "7250", "BR104.2" },
                { "has inc answered no", "7250", "BR104.?" },
        };
	}

	@Override
	protected String getLocator(String subCode) {
	    return "Q4 part 2 - Employees out of UK";
	}

	@Override
	public String[] getRuleNames() {
		return new String[] { "EmployeesOutOfUKRule" };
	}
}
