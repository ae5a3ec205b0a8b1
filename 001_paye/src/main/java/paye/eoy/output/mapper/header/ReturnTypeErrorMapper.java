/*
 * Sets up AbstractPAYEErrorMapper for return-type errors raised under two rule names: a
 * cross-check rule and the ReturnType element path. Both report at the "Return Type" locator for
 * every active tax year.
 */
package paye.eoy.output.mapper.header;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public class ReturnTypeErrorMapper extends AbstractPAYEErrorMapper {

	private static final String[] RULE_NAMES = new String[] {
		"ReturnTypeCrossCheckRule",
		"/IRenvelope/EndOfYearReturn/ReturnType"
	};

	private static final ActiveTaxYear[] TAX_YEARS 
		= TaxYear.ALL_ACTIVE;

	/**
	 * The two sub-codes for an original/amended mismatch share 6010 and BR1.0. The value and
	 * format rows share 5012 and BR1.1.
	 */
	private static final String[][] ERROR_MAP_DATA = new String[][] {
			{"amended submission contains original part",	"6010",		"BR1.0"},
			{"original submission contains amended part",	"6010",		"BR1.0"},
			{"value",	"5012",		"BR1.1"},
			{"format",	"5012",		"BR1.1"}
	};

	private static final String LOCATOR = "Return Type";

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
