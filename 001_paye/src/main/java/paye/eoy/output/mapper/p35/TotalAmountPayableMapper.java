/*
 * Maps total-amount-payable failures, found by rule name or by the P35 and P35Amended TotalPayable
 * paths, to error rows with one fixed locator label, for every year in TaxYear.ALL_ACTIVE.
 */
package paye.eoy.output.mapper.p35;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

public class TotalAmountPayableMapper extends AbstractPAYEErrorMapper {

	private static final String[] RULE_NAMES = new String[] {
		"TotalAmountPayableRule",
		"/IRenvelope/EndOfYearReturn/P35/Summary/CombinedAmounts/TotalPayable",
		"/IRenvelope/EndOfYearReturn/P35Amended/Summary/CombinedAmounts/TotalPayable",
		
	};
	
	/**
	 * Declared as ActiveTaxYear[] but returned as TaxYear[], which compiles only because
	 * ActiveTaxYear is a subtype of TaxYear.
	 */
	private static final ActiveTaxYear[] TAX_YEARS = TaxYear.ALL_ACTIVE;
	
	private static final String[][] ERROR_MAP_DATA = {
		{"format", "5012", "amount"},
		{"minvalue", "5012", "amount"},
		{"maxvalue", "5012", "amount"},
		{"bad total", "7470", "BR135.2"},
	};
	
	private static final String LOCATOR
		= "Amount payable for the year";
	
	private static Map<String, Tolerance>
		PAPER_TOLERANCES = new HashMap<String, Tolerance>();
	
	static {
		PAPER_TOLERANCES.put("bad total", Tolerance.DNA);
	}
	
	/**
	 * Both conditions must hold for the "bad total" to DNA entry to apply. An electronic return in
	 * any year, or a paper return in TAX_YEAR_1011 or earlier, gets the empty map.
	 */
	protected Map<String, Tolerance> getTolerances(TaxYear year, 
			SubmissionChannel channel) {
		
		return channel == SubmissionChannel.Paper
			&& year.isAfter(TaxYear.TAX_YEAR_1011)
			? PAPER_TOLERANCES
			: Collections.<String, Tolerance>emptyMap();
	}

	public String[] getRuleNames() {
		return RULE_NAMES;
	}

	protected TaxYear[] getActiveTaxYears() {
		return TAX_YEARS;
	}

	protected String[][] getErrorMapData() {
		return ERROR_MAP_DATA;
	}

	protected String getLocator(String subCode) {
		return LOCATOR;
	}

}
