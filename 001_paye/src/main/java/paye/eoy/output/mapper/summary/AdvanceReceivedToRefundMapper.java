/*
 * Supplies the shared error-mapper base class with the fixed settings for the tax advance amount
 * in the PAYE summary: the rule paths it answers for, the active tax years, the error map rows and
 * one locator text. Each getter hands back the same static array or string on every call.
 */
package paye.eoy.output.mapper.summary;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public class AdvanceReceivedToRefundMapper extends AbstractPAYEErrorMapper {
	/**
	 * One path sits under P35 and one under P35Amended, so the original return and the amended
	 * return both map here.
	 */
	private static final String[] RULE_NAMES = {
		"/IRenvelope/EndOfYearReturn/P35/Summary/PAYE/TaxAdvance",
		"/IRenvelope/EndOfYearReturn/P35Amended/Summary/PAYE/TaxAdvance"
	};
	private static final ActiveTaxYear[] TAX_YEARS = TaxYear.ALL_ACTIVE;
	/**
	 * Each row starts with the kind of failed check; only the minvalue row carries its own third
	 * value, while format and maxvalue share one.
	 */
	private static final String[][] ERROR_MAP_DATA = {
       {"format", "5012", "nonneg.amount"},
       {"minvalue", "5012", "BR115.2"},
       {"maxvalue", "5012", "nonneg.amount"},
    };
	private static final String LOCATOR = "Advance received from HMRC to refund tax";
	
	public String[] getRuleNames() {
		return RULE_NAMES;
	}

	protected TaxYear[] getActiveTaxYears() {
		return TAX_YEARS;
	}

	protected String[][] getErrorMapData() {
		return ERROR_MAP_DATA;
	}

	/**
	 * subCode is ignored, so every failure kind gets the same locator.
	 */
	protected String getLocator(String subCode) {
		return LOCATOR;
	}
}
