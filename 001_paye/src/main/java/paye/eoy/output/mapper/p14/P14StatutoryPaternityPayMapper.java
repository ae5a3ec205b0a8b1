/*
 * Maps SPP value errors from both the original and amended P14 elements to three rows for every
 * active tax year. All rows are reported under one fixed locator.
 */
package paye.eoy.output.mapper.p14;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;

	public class P14StatutoryPaternityPayMapper extends
			AbstractPAYEErrorMapper {

		public static final TaxYear[] ACTIVE_TAX_YEARS = TaxYear.ALL_ACTIVE;

		@Override
		protected TaxYear[] getActiveTaxYears() {
			return ACTIVE_TAX_YEARS;
		}

		@Override
		protected String[][] getErrorMapData() {
			return new String[][] {
				{ "format",                 "5012", "nonneg.amount" },
				{ "minvalue",               "5012", "nonneg.amount" },
				{ "maxvalue",               "5012", "nonneg.amount" }
			};
		}

		@Override
		protected String getLocator(String subCode) {
			return "P14 Statutory Paternity Pay (SPP)";
		}

		@Override
		public String[] getRuleNames() {
			// Both the P14 and P14Amended paths are listed, so errors from either element go
			// through the same rows.
			return new String[] {
					"/IRenvelope/EndOfYearReturn/P14/SPP",
					"/IRenvelope/EndOfYearReturn/P14Amended/SPP"
			};
		}
	}
