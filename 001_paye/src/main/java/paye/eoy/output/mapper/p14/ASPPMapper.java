/*
 * Sets up AbstractPAYEErrorMapper for the ASPP element on both the original and amended P14 paths.
 * It is active only in the years that TaxYear.since returns for TAX_YEAR_1112.
 */
package paye.eoy.output.mapper.p14;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;

public class ASPPMapper extends AbstractPAYEErrorMapper {

	public static final TaxYear[] ACTIVE_TAX_YEARS = TaxYear.since(TaxYear.TAX_YEAR_1112);

	protected TaxYear[] getActiveTaxYears() {
		return ACTIVE_TAX_YEARS;
	}

	@Override
	protected String[][] getErrorMapData() {
		// All three rows give 5012. Format and maxvalue share the nonneg.amount reference, while
		// minvalue has its own, BR33.2.2.
		return new String[][] {
				{"format", 	"5012",		"nonneg.amount"},
				{"minvalue",  "5012",     "BR33.2.2"},
				{"maxvalue",  "5012",     "nonneg.amount"}
		};
	}

	@Override
	protected String getLocator(String subCode) {
		return "P14 Additional Statutory Paternity Pay (ASPP)";
	}

	public String[] getRuleNames() {
		return new String[] { "/IRenvelope/EndOfYearReturn/P14/ASPP",
                              "/IRenvelope/EndOfYearReturn/P14Amended/ASPP"};
	}
	
}
