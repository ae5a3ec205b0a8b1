/*
 * Maps errors in the week 53 payment indicator to three rows across every active tax year, under
 * one fixed locator. It covers both the original and amended P14 elements.
 */
package paye.eoy.output.mapper.p14;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public class PaymentInWk53Mapper extends AbstractPAYEErrorMapper{
	
	private static final String[] RULE_NAMES = new String[]{
		 "/IRenvelope/EndOfYearReturn/P14Amended/PayAndTax/ThisEmp/Week53Indicator",
		 "/IRenvelope/EndOfYearReturn/P14/PayAndTax/ThisEmp/Week53Indicator"	
	};
	private static final ActiveTaxYear[] TAX_YEARS= TaxYear.ALL_ACTIVE;
	/**
	 * A bad "value" and a bad "format" share both code and key, so the two are reported alike.
	 * "blank" is the only row with code 5016.
	 */
	private static final String[][] ERROR_MAP_DATA = new String[][]{	
		{ "value",		 "5012",	"BR47.1"},		
		{"blank",		 "5016",     "generic.5016" },
		{"format",		 "5012",	"BR47.1"}		
		
	};
	private static final String LOCATOR = "P14 Payment in week 53 indicator";

	@Override
	protected String getLocator(String subCode) {
		return LOCATOR;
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

}
