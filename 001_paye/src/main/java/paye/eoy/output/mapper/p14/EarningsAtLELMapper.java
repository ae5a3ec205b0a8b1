/*
 * Sets up AbstractPAYEErrorMapper for EarningsAtLELRule across all active tax years, with a table
 * of eight sub-codes and a tolerance map chosen by submission channel. Paper returns get the two
 * 7130 sub-codes mapped to Tolerance.DNA. Every other channel gets an immutable empty map.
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

public class EarningsAtLELMapper extends AbstractPAYEErrorMapper {

	private static final String[] RULE_NAMES = new String[] { "EarningsAtLELRule" };

	private static final ActiveTaxYear[] TAX_YEARS = TaxYear.ALL_ACTIVE;

	/**
	 * The two 7130 rows differ only in reference, BR26.4 and BR26.5. format and not whole pounds
	 * both give 5012 but differ in reference: nonneg.amount and whole.nonneg.amount.
	 */
	private static final String[][] ERROR_MAP_DATA = new String[][] {
			{"must be 0 for table code", "7130",		"BR26.4"},
			{"8",						 "7130",		"BR26.5"},
			{"format",					 "5012",		"nonneg.amount"},
			{"not whole pounds",     	 "5012",     	"whole.nonneg.amount"},
			{"minvalue",                 "5012",        "BR26.2"},
			{"maxvalue",                 "5012",        "BR26.maxvalue"},
		    {"mandatory",                "6010", 		"generic.6010"},
			{"blank",                    "5016",     	"generic.5016"}
	};

	private static final String LOCATOR = "P14 Earnings at the Lower Earnings Limit (LEL) where earnings reach or exceed the LEL";

	/**
	 * Filled once by the static block below when the class loads, then returned as the same
	 * instance to every Paper caller.
	 */
	private static final Map<String,Tolerance> PAPER_TOLERANCES = new HashMap<>();

	static {
		PAPER_TOLERANCES.put("must be 0 for table code", Tolerance.DNA);
		PAPER_TOLERANCES.put("8", Tolerance.DNA);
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
	protected String[][] getErrorMapData() {
		return ERROR_MAP_DATA;
	}

	@Override
	protected String getLocator(String subCode) {
		return LOCATOR;
	}

	@Override
	protected Map<String, Tolerance> getTolerances(TaxYear year, SubmissionChannel channel) {
		if(channel == SubmissionChannel.Paper) {
			return PAPER_TOLERANCES;
		}
		return Collections.emptyMap();
	}

}
