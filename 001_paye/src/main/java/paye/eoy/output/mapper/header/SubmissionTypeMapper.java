/*
 * Sets up AbstractPAYEErrorMapper for submission-type checks from four rule names. These include
 * the checks for P14 data inside a P35 part submission and the reverse. Every sub-code reports at
 * "Submission Type", and getTolerances gives an empty map for every year and channel.
 */
package paye.eoy.output.mapper.header;

import java.util.Collections;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

public class SubmissionTypeMapper extends AbstractPAYEErrorMapper {
	
	private static final String[] RULE_NAMES = new String[] {
		"SubmissionTypeRule",
		"CheckNoP14InP35PartSubmissionRule",
		"CheckNoP35InP14PartSubmissionRule",
		"/IRenvelope/EndOfYearReturn/SubmissionType"
	};

	private static final ActiveTaxYear[] TAX_YEARS = TaxYear.ALL_ACTIVE;

	/**
	 * "P35, but no p14s and CIS deductions <= 0" and "no p14" both give 7500 with BR2.2.
	 * hasP14inP35 and hasP35inP14 each get their own code, 7501 and 7502.
	 */
	private static final String[][] ERROR_MAP_DATA = new String[][] {
			{"P35, but no p14s and CIS deductions <= 0",	"7500",		"BR2.2"},
			{"no p14",	"7500",		"BR2.2"},
			{"no p35",	"7500",		"BR2.3"},
			{"has part totals", "6010", "BR2.4A"},
			{"value",	"5012",		"BR2.1"},
			{"format",	"5012",		"BR2.1"},
			{"hasP14inP35",	"7501",	"BR2.4"},
			{"hasP35inP14",	"7502",	"BR2.5"}
	};

	private static final String LOCATOR = "Submission Type";

	@Override
	public String[] getRuleNames() {
		return RULE_NAMES;
	}

	@Override
	protected Map<String, Tolerance> getTolerances(TaxYear year, SubmissionChannel channel) {
		return Collections.emptyMap();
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
}
