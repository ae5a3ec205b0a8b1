/*
 * Sets up AbstractPAYEErrorMapper for IROfficeNumberRule errors from constant fields, so each
 * getter returns the same shared array on every call instead of building a new one.
 */
package paye.eoy.output.mapper.header;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public class IROfficeNumberMapper extends AbstractPAYEErrorMapper {
	
	private static final String[] RULE_NAMES = new String[] {
		"IROfficeNumberRule"
	};

	private static final ActiveTaxYear[] TAX_YEARS = TaxYear.ALL_ACTIVE;

	/**
	 * The format and value rows match except for the sub-code: both carry 7595 and BR5.1. Only
	 * mandatory gives 6010.
	 */
	private static final String[][] ERROR_MAP_DATA = new String[][] {
			{"format",		"7595",		"BR5.1"},
			{"value", 		"7595",		"BR5.1"},
			{"mandatory",	"6010",		"generic.6010"}
	};

	private static final String LOCATOR = "IR Office Number";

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
