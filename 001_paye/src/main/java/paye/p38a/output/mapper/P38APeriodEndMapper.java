/*
 * Supplies a base mapper with the fixed data for period-end errors: one rule name, an error table
 * and one locator text. It reports itself active for any translation context, and returns null
 * instead of a list of tax years.
 */
package paye.p38a.output.mapper;

import ericResponse.output.translator.TranslationContext;

import paye.multiyear.TaxYear;

public class P38APeriodEndMapper extends AbstractP38AMapper {
	

	static final private String[] RULE_NAMES = { "PeriodEndRule" };

	@Override
	protected TaxYear[] getActiveTaxYears() {
		return null;
	}

	@Override
	public boolean isActive(TranslationContext context){
		return true;
	}

	static final private String[][] ERROR_MAP_DATA = {
		{ "format",            "5012","PeriodEnd.format" },
		{ "invalid period end", "7515","PeriodEnd.invalid" },
	};
	static final private String LOCATOR = "Period End";	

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
