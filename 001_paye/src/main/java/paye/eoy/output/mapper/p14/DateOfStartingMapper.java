/*
 * Sets up AbstractPAYEErrorMapper for the Start element on the original and amended P14 paths. It
 * maps only format to 5012 with generic.date.5012 under "P14 Date of starting" for all active
 * years.
 */
package paye.eoy.output.mapper.p14;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public class DateOfStartingMapper extends AbstractPAYEErrorMapper {

	/**
	 * Java allows the trailing comma after the second path and it adds no element, so the array
	 * holds two entries.
	 */
	private static final String[] RULE_NAMES = new String[] {
		"/IRenvelope/EndOfYearReturn/P14/PayAndTax/ThisEmp/Start",
        "/IRenvelope/EndOfYearReturn/P14Amended/PayAndTax/ThisEmp/Start",
	};

	private static final ActiveTaxYear[] TAX_YEARS = TaxYear.ALL_ACTIVE;

	private static final String[][] ERROR_MAP_DATA = new String[][] {
			{"format",		"5012",		"generic.date.5012"}
	};

	private static final String LOCATOR = "P14 Date of starting";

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
