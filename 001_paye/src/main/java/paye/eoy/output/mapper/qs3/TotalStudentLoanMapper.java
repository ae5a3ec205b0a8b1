/*
 * Maps total student loan rule failures to one fixed row table and locator label for every active
 * tax year.
 */
package paye.eoy.output.mapper.qs3;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public class TotalStudentLoanMapper extends AbstractPAYEErrorMapper {

	/**
	 * Holds the rule name alone, without the P35 or P35Amended path entries the other total
	 * mappers list.
	 */
	private static final String[] RULE_NAMES = new String[] {
			"TotalStudentLoanRule",
	};
	
	private static final ActiveTaxYear[] TAX_YEARS = TaxYear.ALL_ACTIVE;
	
	/**
	 * A "bad total" yields 7330 / BR56.2, and all three format and range sub-codes share 5012 /
	 * amount.
	 */
	private static final String[][] ERROR_MAP_DATA = {
			{"bad total", "7330", "BR56.2"},
			{"format", "5012", "amount"},
			{"minvalue", "5012", "amount"},
			{"maxvalue", "5012", "amount"},
	};

	private static final String LOCATOR
		= "Total of student loan deductions";
	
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
