/*
 * Sets up AbstractPAYEErrorMapper for the Sender element path, mapping only the "value" sub-code
 * to 5012 under the "Sender" locator for all active tax years.
 */
package paye.eoy.output.mapper.header;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;

public class SenderMapper extends AbstractPAYEErrorMapper {

	public static final TaxYear[] ACTIVE_TAX_YEARS = TaxYear.ALL_ACTIVE;

	protected TaxYear[] getActiveTaxYears() {
		return ACTIVE_TAX_YEARS;
	}

	/**
	 * Builds a new array on each call.
	 */
	protected String[][] getErrorMapData() {
		return new String[][] {
				{"value", 		"5012",		"generic.5012"}
		};
	}

	protected String getLocator(String subCode) {
		return "Sender";
	}

	public String[] getRuleNames() {
		return new String[] { "/IRenvelope/IRheader/Sender" };
	}

}
