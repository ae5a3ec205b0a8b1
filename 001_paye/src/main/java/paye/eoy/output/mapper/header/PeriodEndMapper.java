/*
 * Sets up AbstractPAYEErrorMapper for PeriodEndRule errors under the "Period End" locator,
 * covering the format, invalid period end and blank sub-codes.
 */
package paye.eoy.output.mapper.header;

import ericResponse.output.translator.TranslationContext;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;

public class PeriodEndMapper extends AbstractPAYEErrorMapper {

	/**
	 * Reports active for every context. The tax-year list from getActiveTaxYears is null and is
	 * not read here.
	 */
	@Override
	public boolean isActive(TranslationContext context) {
		return true;
	}

	@Override
	protected TaxYear[] getActiveTaxYears() {
		return null;
	}

	@Override
	protected String[][] getErrorMapData() {
		return new String[][] {
				{"format",			"5012",		"BR7.1"},
				{"invalid period end",	"7515",		"BR7.2"},
				{"blank",			"5016", 	"BR7.1A"}
		};
	}

	@Override
	protected String getLocator(String subCode) {
		return "Period End";
	}

	@Override
	public String[] getRuleNames() {
		return new String[] { "PeriodEndRule" };
	}

}
