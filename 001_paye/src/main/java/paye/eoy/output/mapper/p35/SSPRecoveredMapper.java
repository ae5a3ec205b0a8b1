/*
 * Maps failures of the SSP recovered check, found by rule name or by the P35 and P35Amended
 * summary paths, to error rows and one fixed locator label. It extends AbstractRecoveredMapper and
 * picks its row table by tax year.
 */
package paye.eoy.output.mapper.p35;

import paye.channel.SubmissionChannel;
import paye.multiyear.TaxYear;

public class SSPRecoveredMapper extends AbstractRecoveredMapper {
	
	private static final String[] RULE_NAMES = new String[] {
		"SSPRecoveredRule",
		"/IRenvelope/EndOfYearReturn/P35/Summary/NIC/SSP",
		"/IRenvelope/EndOfYearReturn/P35Amended/Summary/NIC/SSP",
	};
	
	private static final String[][] ERROR_MAP_DATA = {
		{"bad total", "7335", "BR121.3"},
		{"format", "5012", "nonneg.amount"},
		{"maxvalue", "5012", "nonneg.amount"},
		{"minvalue", "5012", "nonneg.amount"},
		{"mandatory", "6010", "generic.6010"},
		{"blank", "5016", "generic.5016"},
	};

	private static final String[][]
		ERROR_MAP_DATA_1112 = {
		{"bad total", "7335", "BR121.3"},
		{"format", "5012", "nonneg.amount"},
		{"maxvalue", "5012", "nonneg.amount"},
		{"minvalue", "5012", "BR121.2"},
		{"mandatory", "6010", "generic.6010"},
		{"blank", "5016", "generic.5016"},
	};

	private static final String LOCATOR
		= "SSP recovered";
	
	public String[] getRuleNames() {
		return RULE_NAMES;
	}

	/**
	 * The channel plays no part; only the year does. A year after TAX_YEAR_1011 gets the table
	 * whose "minvalue" row carries "BR121.2" instead of "nonneg.amount", and every other row is
	 * the same in both tables.
	 */
	protected String[][] getErrorMapData(SubmissionChannel channel, TaxYear taxYear) {
		return taxYear.isAfter(TaxYear.TAX_YEAR_1011)
			? ERROR_MAP_DATA_1112
			: ERROR_MAP_DATA;
	}

	/**
	 * Every sub-code, null included, gets the same label.
	 */
	protected String getLocator(String subCode) {
		return LOCATOR;
	}

}
