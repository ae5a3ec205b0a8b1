/*
 * Maps total student loan deduction failures, found by rule name or by the P35 and P35Amended
 * StudentLoan paths, to error rows with one fixed locator label. It chooses the row table by tax
 * year.
 */
package paye.eoy.output.mapper.qs3;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public class TotalStudentLoanDeductionsMapper extends AbstractPAYEErrorMapper {

	private static final String[] RULE_NAMES = new String[] {
			"TotalStudentLoanDeductionsRule",
			"/IRenvelope/EndOfYearReturn/P35/Summary/CombinedAmounts/StudentLoan",
			"/IRenvelope/EndOfYearReturn/P35Amended/Summary/CombinedAmounts/StudentLoan",
	};
	
	private static final ActiveTaxYear[] TAX_YEARS = TaxYear.ALL_ACTIVE;
	
	/**
	 * This table matches ERROR_MAP_DATA_1112 except for "minvalue", so an edit to any other row
	 * must be made in both tables.
	 */
	private static final String[][] ERROR_MAP_DATA = {
			{"bad total", "7380", "BR119.3"},
			{"non whole amount", "5012", "BR119.4"},
			{"format", "5012", "nonneg.amount"},
			{"minvalue", "5012", "nonneg.amount"},
			{"maxvalue", "5012", "nonneg.amount"},
	};
	
	private static final String[][]
		ERROR_MAP_DATA_1112 = {
		{"bad total", "7380", "BR119.3"},
		{"non whole amount", "5012", "BR119.4"},
		{"format", "5012", "nonneg.amount"},
		{"minvalue", "5012", "BR119.2"},
		{"maxvalue", "5012", "nonneg.amount"},
	};

	private static final String LOCATOR
		= "Total student loan deductions";
	
	public String[] getRuleNames() {
		return RULE_NAMES;
	}

	protected TaxYear[] getActiveTaxYears() {
		return TAX_YEARS;
	}

	/**
	 * The channel plays no part. For a year after TAX_YEAR_1011 a "minvalue" failure maps to
	 * BR119.2. For earlier years it maps to nonneg.amount, as "format" and "maxvalue" do in both
	 * tables.
	 */
	protected String[][] getErrorMapData(SubmissionChannel channel, TaxYear taxYear) {
		return taxYear.isAfter(TaxYear.TAX_YEAR_1011)
			? ERROR_MAP_DATA_1112
			: ERROR_MAP_DATA;
	}

	protected String getLocator(String subCode) {
		return LOCATOR;
	}

}
