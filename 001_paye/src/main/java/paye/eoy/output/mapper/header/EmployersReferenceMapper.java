/*
 * Gives AbstractPAYEErrorMapper the settings for EmployersReferenceRule errors: every active tax
 * year, one fixed locator and a table of sub-codes.
 */
package paye.eoy.output.mapper.header;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;

public class EmployersReferenceMapper extends AbstractPAYEErrorMapper {

	public static final TaxYear[] ACTIVE_TAX_YEARS = TaxYear.ALL_ACTIVE;

	protected TaxYear[] getActiveTaxYears() {
		return ACTIVE_TAX_YEARS;
	}

	@Override
	protected String[][] getErrorMapData() {
		// Each row holds a sub-code, a code and a reference. Sub-codes "2" and "1" both use 7600,
		// but each has its own reference, BR6.2 or BR6.1.
		return new String[][] {
				{"2",			"7600",		"BR6.2"},
				{"1",			"7600",		"BR6.1"},
				{"mandatory",	"6010",		"generic.6010"},
				{"format", 		"5012",		"generic.5012"},
				};
	}

	@Override
	protected String getLocator(String subCode) {
		return "IR Office Reference";
	}

	@Override
	public String[] getRuleNames() {
		return new String[] { "EmployersReferenceRule" };
	}

}
