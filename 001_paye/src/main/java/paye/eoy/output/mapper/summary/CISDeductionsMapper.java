/*
 * Configures the shared error-mapper base class for the CIS deductions amount in both the original
 * and the amended summary. It differs from the simpler summary mappers by choosing its error table
 * per tax year, so later years report a different value for a minvalue failure. The rule paths,
 * active years and locator stay the same in every year.
 */
package paye.eoy.output.mapper.summary;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public class CISDeductionsMapper extends AbstractPAYEErrorMapper {
	private static final String[] RULE_NAMES = {
		"/IRenvelope/EndOfYearReturn/P35/Summary/CombinedAmounts/CISdeductions",
		"/IRenvelope/EndOfYearReturn/P35Amended/Summary/CombinedAmounts/CISdeductions"
	};
	private static final ActiveTaxYear[] TAX_YEARS = TaxYear.ALL_ACTIVE;
	private static final String[][] ERROR_MAP_DATA = {
      {"format", "5012", "nonneg.amount"},
      {"minvalue", "5012", "nonneg.amount"},
      {"maxvalue", "5012", "nonneg.amount"},
    };
	/**
	 * This table differs from ERROR_MAP_DATA only in the third value of the minvalue row.
	 */
	private static final String[][] ERROR_MAP_DATA_1112 = {
		{"format", "5012", "nonneg.amount"},
		{"minvalue", "5012", "BR139.min"},
		{"maxvalue", "5012", "nonneg.amount"}
	};
	private static final String LOCATOR = "CIS deductions suffered";
	
	public String[] getRuleNames() {
		return RULE_NAMES;
	}

	protected TaxYear[] getActiveTaxYears() {
		return TAX_YEARS;
	}

	/**
	 * channel is not read. For TAX_YEAR_1112, isAfter(TAX_YEAR_1011) is true, so
	 * ERROR_MAP_DATA_1112 is returned. Any year that isAfter does not report as later falls back
	 * to ERROR_MAP_DATA.
	 */
	protected String[][] getErrorMapData( SubmissionChannel channel, TaxYear taxYear ) {
		if ( taxYear.isAfter( TaxYear.TAX_YEAR_1011) )
			return ERROR_MAP_DATA_1112;
		else
			return ERROR_MAP_DATA;
	}
	
	protected String getLocator(String subCode) {
		return LOCATOR;
	}
}
