/*
 * Maps errors for the subcontractor tax amount, which can appear under PAYE or under
 * CombinedAmounts, in both the original and the amended return. Besides choosing the error table
 * by tax year, it supplies tolerances per channel and year. Paper submissions before TAX_YEAR_1112
 * get a DNA tolerance for minvalue failures, and every other case gets no tolerances.
 */
package paye.eoy.output.mapper.summary;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

public class SubContractorTaxMapper extends AbstractPAYEErrorMapper {
	/**
	 * Four paths: two element locations, each in P35 and in P35Amended.
	 */
	private static final String[] RULE_NAMES = {
		"/IRenvelope/EndOfYearReturn/P35/Summary/PAYE/SubcontractorTax",
		"/IRenvelope/EndOfYearReturn/P35Amended/Summary/PAYE/SubcontractorTax",
		"/IRenvelope/EndOfYearReturn/P35/Summary/CombinedAmounts/SubcontractorTax",
		"/IRenvelope/EndOfYearReturn/P35Amended/Summary/CombinedAmounts/SubcontractorTax" };
	private static final ActiveTaxYear[] TAX_YEARS = TaxYear.ALL_ACTIVE;
	private static final String[][] ERROR_MAP_DATA = {
       {"format", "5012", "nonneg.amount" },
       {"minvalue", "5012", "nonneg.amount" },
       {"maxvalue", "5012", "nonneg.amount" }
    };
	/**
	 * Only the minvalue row differs from ERROR_MAP_DATA.
	 */
	private static final String[][] ERROR_MAP_DATA_1112 = {
	       {"format", "5012", "nonneg.amount"},
	       {"minvalue", "5012", "BR116.2"},
	       {"maxvalue", "5012", "nonneg.amount"}
	};
	private static final String LOCATOR = "Deductions made from subcontractors";

	/**
	 * The static block fills this map once, and getTolerances returns the same instance for each
	 * qualifying call.
	 */
	private static final Map<String, Tolerance> PAPER_TOLERANCES = new HashMap<String, Tolerance>();
	
	static {
		PAPER_TOLERANCES.put( "minvalue", Tolerance.DNA );
	}

	/**
	 * Both conditions must hold. For example, Paper with TAX_YEAR_1011 returns the minvalue-to-DNA
	 * map, while Paper with TAX_YEAR_1112, or any other channel, returns Collections.emptyMap(),
	 * which cannot be modified.
	 */
	protected Map<String,Tolerance> getTolerances( TaxYear year, SubmissionChannel channel ) {
		if ( channel == SubmissionChannel.Paper && year.isBefore( TaxYear.TAX_YEAR_1112) )
			return PAPER_TOLERANCES;
		else
			return Collections.emptyMap();
	}

	public String[] getRuleNames() {
		return RULE_NAMES;
	}

	protected TaxYear[] getActiveTaxYears() {
		return TAX_YEARS;
	}

	/**
	 * The choice depends only on taxYear; channel is not read. Years that isAfter places later
	 * than TAX_YEAR_1011 get ERROR_MAP_DATA_1112.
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
