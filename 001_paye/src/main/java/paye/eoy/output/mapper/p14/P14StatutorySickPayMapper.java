/*
 * Maps SSP value errors from the original and amended P14 elements to error rows under a single
 * locator for every active tax year. The rows are rebuilt on each call, and the tax year decides
 * which set is returned.
 */
package paye.eoy.output.mapper.p14;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;

	public class P14StatutorySickPayMapper extends AbstractPAYEErrorMapper {

		public static final TaxYear[] ACTIVE_TAX_YEARS = TaxYear.ALL_ACTIVE;

		@Override
		protected TaxYear[] getActiveTaxYears() {
			return ACTIVE_TAX_YEARS;
		}

		@Override
		protected String[][] getErrorMapData(SubmissionChannel channel,
				TaxYear taxYear) {
			
			// After TAX_YEAR_1011 the "minvalue" row gets its own key. TAX_YEAR_1011 and earlier
			// years share the "nonneg.amount" key for all three sub-codes. The channel argument is
			// not used.
			if(taxYear.isAfter(TaxYear.TAX_YEAR_1011)){
				return new String[][] {
						{ "format",                 "5012", "nonneg.amount" },
						{ "minvalue",               "5012", "BR31.2" },
						{ "maxvalue",               "5012", "nonneg.amount" }
					};
			}else{
		
			return new String[][] {
				{ "format",                 "5012", "nonneg.amount" },
				{ "minvalue",               "5012", "nonneg.amount" },
				{ "maxvalue",               "5012", "nonneg.amount" }
			};
		}
		}

		@Override
		protected String getLocator(String subCode) {
			return "P14 Statutory Sick Pay (SSP)";
		}

		@Override
		public String[] getRuleNames() {
			return new String[] {
					"/IRenvelope/EndOfYearReturn/P14/SSP",
					"/IRenvelope/EndOfYearReturn/P14Amended/SSP"
			};
		}

	}
