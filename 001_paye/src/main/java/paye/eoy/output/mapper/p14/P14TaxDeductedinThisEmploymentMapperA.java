/*
 * Supplies two cross-field error rows and the TaxInThisEmpRule name to
 * AbstractP14TaxDeductedinThisEmploymentMapper. It is active for the years TAX_YEAR_0405 and
 * TAX_YEAR_0506 only.
 */
package paye.eoy.output.mapper.p14;

import paye.multiyear.TaxYear;

public class P14TaxDeductedinThisEmploymentMapperA extends
		AbstractP14TaxDeductedinThisEmploymentMapper {

	/**
	 * A fixed two-year list rather than a range, so no later year is covered by this mapper.
	 */
	public static final TaxYear[] ACTIVE_TAX_YEARS = { TaxYear.TAX_YEAR_0405, TaxYear.TAX_YEAR_0506 };

	@Override
	protected String[][] getErrorMapData() {
		return new String[][] {
			{ "tax is gt pay in this emp", "7200", "BR40.3" },
			{ "must be lt tax in prev emp","7200", "BR40.4" }
		};
	}

	@Override
	protected TaxYear[] getActiveTaxYears() {
		return ACTIVE_TAX_YEARS;
	}

	@Override
	public String[] getRuleNames() {
		return new String[] { "TaxInThisEmpRule" };
	}

}
