/*
 * Supplies a base mapper with the fixed data for the P46 held declaration: its rule name, the tax
 * years from TaxYear.since(TAX_YEAR_0809) built once at class load, its error table and its
 * locator.
 */
package paye.p38a.output.mapper.br0809;

import paye.multiyear.TaxYear;
import paye.p38a.output.mapper.AbstractP38AMapper;

public class P46HeldMapper extends AbstractP38AMapper {
	
	static final private String[] RULE_NAMES = { "P46HeldRule" };

	static final private TaxYear[] TAX_YEARS = TaxYear.since( TaxYear.TAX_YEAR_0809 );
	@Override	
	protected TaxYear[] getActiveTaxYears() {
		return TAX_YEARS;
	}
	

	static final private String[][] ERROR_MAP_DATA = {
		{ "must be zero", "7740", "P46Held.mustBeEqualToZero" },
		{ "is mutually exclusive with P38A completed declaration", "7810", "P46Held.isMutuallyExclusiveWithP38A" },
		{ "format",       "5012", "P46Held.onlyYes" },
		{ "value",        "5012", "P46Held.onlyYes" },
	};
	static final private String LOCATOR = "P46 Held Declaration";	

	protected String[][] getErrorMapData() {
		return ERROR_MAP_DATA;
	}	

	/**
	 * The sub code is ignored, so every error of this rule gets the same locator.
	 */
	protected String getLocator(String subCode) {
		return LOCATOR;
	}
	
	@Override	
	public String[] getRuleNames() {
		return RULE_NAMES;
	}
}
