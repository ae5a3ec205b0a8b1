/*
 * Maps failures of the single rule P14StLoanDeductionsThisEmpRule to error rows for every active
 * tax year, all reported against one fixed locator. Each row pairs a rule sub-code with a numeric
 * code and a message key. getErrorMapData returns one of two static row tables to
 * AbstractPAYEErrorMapper, chosen by tax year.
 */
package paye.eoy.output.mapper.p14;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public class P14StLoanDeductionsThisEmpMapper extends AbstractPAYEErrorMapper {

	private static final String[] RULE_NAMES = new String[] { "P14StLoanDeductionsThisEmpRule" };
	private static final ActiveTaxYear[] TAX_YEARS = TaxYear.ALL_ACTIVE;
	private static final String[][] ERROR_MAP_DATA = new String[][] {
		{ "format",          "5012", "whole.nonneg.amount" },
		{ "not whole pounds","5012", "whole.nonneg.amount" },
		{ "minvalue",        "5012", "whole.nonneg.amount" },
		{ "maxvalue",        "5012", "whole.nonneg.amount" }
		
	};
/**
 * Same four sub-codes as ERROR_MAP_DATA. Only the "format" and "minvalue" rows carry different
 * keys, so the year switch changes those two messages alone.
 */
private static final String[][] ERROR_MAP_DATA_1112 = new String[][] {
		{ "format",          "5012", "nonneg.amount" },
		{ "not whole pounds","5012", "whole.nonneg.amount" },
	{ "minvalue",        "5012", "BR42.2" },
	{ "maxvalue",        "5012", "whole.nonneg.amount" }
	
};
private static final String LOCATOR = "P14 Student loan deductions in this employment";


	@Override
	protected String getLocator(String subCode) {		
		return LOCATOR;
	}

	@Override
	protected String[][] getErrorMapData(SubmissionChannel channel, TaxYear taxYear) {
		// Years after TAX_YEAR_1011 get the later table, while TAX_YEAR_1011 itself and earlier
		// years get ERROR_MAP_DATA. The channel argument plays no part.
		if (taxYear.isAfter(TaxYear.TAX_YEAR_1011)) {
			return ERROR_MAP_DATA_1112;
		} else {
			return ERROR_MAP_DATA;
		}
	}

	@Override
	protected TaxYear[] getActiveTaxYears() {
		return TAX_YEARS;
	}

	@Override
	public String[] getRuleNames() {
		return RULE_NAMES;
	}

}
