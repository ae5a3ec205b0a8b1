/*
 * Maps Q6 service-payment rule failures to error rows and picks a locator label per sub-code. For
 * paper returns after TAX_YEAR_1011 it relaxes one sub-code with a tolerance.
 */
package paye.eoy.output.mapper.p35;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

public class ServicePaymentsMapper extends AbstractPAYEErrorMapper {
	
	public final static TaxYear[] ACTIVE_TAX_YEARS = TaxYear.ALL_ACTIVE;
	
	/**
	 * A new table is built on each call. The first column is the sub-code that getLocator also
	 * receives.
	 */
	protected String[][] getErrorMapData() {

		return new String[][] {
				{"has inc invalid answer", "5012", "BR109.1"},
				{"is inc no p14", "7270", "BR109.2"},
				{"blank inc answered yes", "7270", "BR109.(unknown-2)"},
				{"has inc answered no", "7270", "BR109.(unknown-3)"},
				{"value", "5012", "BR108.1"},
		};
	}
	
	/**
	 * Only the "value" sub-code points at the main Q6 label. Every other sub-code, including
	 * unknown or null ones, falls to the part 2 label.
	 */
	protected String getLocator(String subCode) {
		if ("value".equals(subCode)) {
			return "Q6 - Service Payments";
		}
		else {
			return "Q6 part 2 - Service payments";
		}
	}

	public String[] getRuleNames() {
		return new String[] {
			"ServicePaymentsRule",
		};
	}

	protected TaxYear[] getActiveTaxYears() {
		return ACTIVE_TAX_YEARS;
	}
	
	private static Map<String, Tolerance>
		PAPER_TOLERANCES = new HashMap<String, Tolerance>();
	
	static {
		PAPER_TOLERANCES.put("is inc no p14",
				Tolerance.DNA);
	}
	
	/**
	 * A paper return in a year after TAX_YEAR_1011 gets the "is inc no p14" to DNA map. Any other
	 * channel or earlier year gets an immutable empty map.
	 */
	protected Map<String, Tolerance> getTolerances(TaxYear year, 
			SubmissionChannel channel) {
		
		return channel == SubmissionChannel.Paper
			&& year.isAfter(TaxYear.TAX_YEAR_1011)
			? PAPER_TOLERANCES
			: Collections.<String, Tolerance>emptyMap();
	}

}
