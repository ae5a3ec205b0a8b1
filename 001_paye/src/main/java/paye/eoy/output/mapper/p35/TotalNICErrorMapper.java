/*
 * Maps total NIC rule failures, found by rule name or by the P35 and P35Amended TotalNIC paths, to
 * one fixed row table and locator label, the same for every channel and active year.
 */
package paye.eoy.output.mapper.p35;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public class TotalNICErrorMapper extends AbstractPAYEErrorMapper {
	
	private static final String[] RULE_NAMES = new String[] {
		"TotalNICRule",
		"/IRenvelope/EndOfYearReturn/P35/Summary/NIC/TotalNIC",
		"/IRenvelope/EndOfYearReturn/P35Amended/Summary/NIC/TotalNIC",
	};

	private static final ActiveTaxYear[] TAX_YEARS
		= TaxYear.ALL_ACTIVE;
	
	/**
	 * Both "bad total" and "should be zero" resolve to the same 7320 / BR113.2 pair, so the output
	 * row does not tell them apart.
	 */
	private static final String[][] ERROR_MAP_DATA = {
		{"bad total", "7320", "BR113.2"},
		{"should be zero", "7320", "BR113.2"},
		{"format", "5012", "amount"},
		{"minvalue", "5012", "amount"},
		{"maxvalue", "5012", "amount"},
		{"mandatory", "6010", "generic.6010"},
		{"blank", "5016", "generic.5016"},
	};
	
	private static final String LOCATOR
		= "Total NIC";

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
