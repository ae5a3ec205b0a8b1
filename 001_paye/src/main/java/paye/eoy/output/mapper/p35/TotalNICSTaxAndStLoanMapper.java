/*
 * Maps failures of the combined NICs, tax and student loan total, found by rule name or by the P35
 * and P35Amended paths, to one fixed row table and locator label. Its tolerances depend on the
 * channel alone.
 */
package paye.eoy.output.mapper.p35;

import java.util.HashMap;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

public class TotalNICSTaxAndStLoanMapper extends AbstractPAYEErrorMapper {
	
	private static final String[] RULE_NAMES = new String[] {
		"TotalNICSTaxAndStLoanRule",
		"/IRenvelope/EndOfYearReturn/P35/Summary/CombinedAmounts/TotalNICsTaxAndStudentLoan",
		"/IRenvelope/EndOfYearReturn/P35Amended/Summary/CombinedAmounts/TotalNICsTaxAndStudentLoan",
	};
	
	private static final ActiveTaxYear[] TAX_YEARS
		= TaxYear.ALL_ACTIVE;
	
	private static final String[][] ERROR_MAP_DATA = {
		{"bad total", "7535", "BR120.2"},
		{"format", "5012", "amount"},
		{"minvalue", "5012", "amount"},
		{"maxvalue", "5012", "amount"},
		{"mandatory", "6010", "generic.6010"},
		{"blank", "5016", "generic.5016"},
	};
	
	/**
	 * Nothing is put in this map here, so non-paper channels get an empty tolerance map.
	 */
	private static final Map<String, Tolerance>
		TOLERANCES = new HashMap<String, Tolerance>();
	
	private static final Map<String, Tolerance>
		PAPER_TOLERANCES = new HashMap<String, Tolerance>();
	
	static {
		PAPER_TOLERANCES.put("bad total", Tolerance.DNA);
	}
	
	private static final String LOCATOR
		= "Total NIC/Tax and student loan";
	
	public String[] getRuleNames() {
		return RULE_NAMES;
	}

	protected TaxYear[] getActiveTaxYears() {
		return TAX_YEARS;
	}

	protected String[][] getErrorMapData() {
		return ERROR_MAP_DATA;
	}
	
	/**
	 * Unlike the year-gated mappers, any paper return in any year gets the "bad total" to DNA
	 * entry, and every other channel gets TOLERANCES. Both are shared static instances, so a
	 * change made through a returned map reaches every later call.
	 */
	protected Map<String, Tolerance> getTolerances(TaxYear year, 
			SubmissionChannel channel) {
		
		return channel == SubmissionChannel.Paper
			? PAPER_TOLERANCES
			: TOLERANCES;
	}

	protected String getLocator(String subCode) {
		return LOCATOR;
	}

}
