/*
 * Maps failures of the combined tax and NIC total, found by rule name or by the P35 and P35Amended
 * TotalTaxAndNIC paths, to one fixed row table and locator label, with a tolerance for paper only.
 */
package paye.eoy.output.mapper.p35;

import java.util.HashMap;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

public class TotalTaxAndNICMapper extends AbstractPAYEErrorMapper {
	
	private static final String[] RULE_NAMES = new String[] {
		"TotalTaxAndNICRule",
		"/IRenvelope/EndOfYearReturn/P35/Summary/CombinedAmounts/TotalTaxAndNIC",
		"/IRenvelope/EndOfYearReturn/P35Amended/Summary/CombinedAmounts/TotalTaxAndNIC",
	};
	
	private static final ActiveTaxYear[] TAX_YEARS
		= TaxYear.ALL_ACTIVE;
	
	/**
	 * A "bad total" yields 7370 / BR118.2. The format and range sub-codes all share 5012 / amount,
	 * so only the sub-code separates them.
	 */
	private static final String[][] ERROR_MAP_DATA = {
		{"bad total", "7370", "BR118.2"},
		{"format", "5012", "amount"},
		{"minvalue", "5012", "amount"},
		{"maxvalue", "5012", "amount"},
		{"mandatory", "6010", "generic.6010"},
		{"blank", "5016", "generic.5016"},
	};
	
	private static final Map<String, Tolerance>
		TOLERANCES = new HashMap<String, Tolerance>();
	
	private static final Map<String, Tolerance>
		PAPER_TOLERANCES = new HashMap<String, Tolerance>();
	
	static {
		PAPER_TOLERANCES.put("bad total", Tolerance.DNA);
	}
	
	private static final String LOCATOR
		= "Total tax and NIC";
	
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
	 * Paper gets "bad total" to DNA whatever the year, and other channels get TOLERANCES, which is
	 * left empty here. Both are shared static maps, not copies.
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
