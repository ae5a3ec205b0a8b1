/*
 * Maps widows and orphans contribution errors from the original and amended P14 elements to three
 * rows for every active tax year, reported under a single locator. All tables are static
 * constants, returned as they are on each call.
 */
package paye.eoy.output.mapper.p14;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public class P14WidowsAndOrphansMapper extends AbstractPAYEErrorMapper {
	
	private static final String[] RULE_NAMES = new String[] { 
		"/IRenvelope/EndOfYearReturn/P14/PayAndTax/ThisEmp/WidOrph",	
		"/IRenvelope/EndOfYearReturn/P14Amended/PayAndTax/ThisEmp/WidOrph" };
	private static final ActiveTaxYear[] TAX_YEARS = TaxYear.ALL_ACTIVE;
	/**
	 * Only "minvalue" has its own key; "format" and "maxvalue" share the non-negative amount key.
	 * The row order differs from other amount mappers, but the sub-code strings are the same.
	 */
	private static final String[][] ERROR_MAP_DATA = new String[][] {
		{ "format",          "5012", "nonneg.amount" },
		{ "maxvalue",        "5012", "nonneg.amount" },
		{ "minvalue",        "5012", "BR41.2" }
	};
	private static final String LOCATOR = "P14 Widows and Orphans";	
		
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

}
