/*
 * Supplies a base mapper with the fixed data for the P38A completed declaration: its rule name,
 * the tax years from TaxYear.since(TAX_YEAR_0809), an error table, and a locator text that is the
 * same for every sub code.
 */
package paye.p38a.output.mapper.br0809;

import paye.multiyear.TaxYear;
import paye.p38a.output.mapper.AbstractP38AMapper;

public class P38ACompletedMapper extends AbstractP38AMapper {
	
	static final private String[] RULE_NAMES = { "P38ACompletedRule" };

	static final private TaxYear[] ACTIVE_TAX_YEARS = TaxYear.since(TaxYear.TAX_YEAR_0809);
	@Override	
	protected TaxYear[] getActiveTaxYears() {
		return ACTIVE_TAX_YEARS;
	}

	/**
	 * Each row holds a text, a code and a key; the format and value rows share both the code and
	 * the key.
	 */
	static final private String[][] ERROR_MAP_DATA = {
		{ "is mutually exclusive with P46 held declaration", "7820","P38ACompleted.isMutuallyExclusiveWithP46" },
		{ "format",            "5012","P38ACompleted.onlyYes" },
		{ "value",             "5012","P38ACompleted.onlyYes" },
	};
	static final private String LOCATOR = "P38A Completed Declaration";	

	protected String[][] getErrorMapData() {
		return ERROR_MAP_DATA;
	}	

	protected String getLocator(String subCode) {
		return LOCATOR;
	}
	
	@Override	
	public String[] getRuleNames() {
		return RULE_NAMES;
	}
}
