/*
 * Sets up AbstractPAYEErrorMapper for EarningsETtoUAPRule. It is active only in the years that
 * TaxYear.between returns for TAX_YEAR_0910 and TAX_YEAR_1011. The error table holds eight
 * sub-codes. The four with code 7150 are mapped to Tolerance.DNA for Paper returns, while any
 * other channel gets an empty tolerance map.
 */
package paye.eoy.output.mapper.p14;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

public class EarningsETtoUAPMapper extends AbstractPAYEErrorMapper {

	private static final ActiveTaxYear[] TAX_YEARS 
		= TaxYear.between(TaxYear.TAX_YEAR_0910, TaxYear.TAX_YEAR_1011);

	private static final String LOCATOR =
		"P14 Earnings above the ET up to and including the Upper Accrual Point (UAP)";

	private static final String[] RULE_NAMES = new String[] {
		"EarningsETtoUAPRule"
	};

	@Override
	public String[] getRuleNames() {
		return RULE_NAMES;
	}

	@Override
	protected TaxYear[] getActiveTaxYears() {
		return TAX_YEARS;
	}

	@Override
	protected String getLocator(String subCode) {
		return LOCATOR;
	}

	/**
	 * This field is declared below the methods that read it, but as a static final field it is set
	 * when the class loads, before any call. format, not whole pounds and minvalue share
	 * whole.nonneg.amount; only maxvalue has BR28.maxvalue.
	 */
	private static final String[][] ERROR_MAP_DATA = new String[][] {
		{"must be zero for ni category", "7150",		"BR28.4"},
		{"ECP32",						 "7150",		"BR28.5"},
		{"ECP16",						 "7150",		"BR28.6"},
		{"must be greater than zero when ETtoUAP is greater than zero",	"7150", "BR28a.7"},
		{"format",					 	 "5012",		"whole.nonneg.amount"},
		{"not whole pounds",             "5012",     	"whole.nonneg.amount"},
		{"minvalue",                     "5012",        "whole.nonneg.amount"},
		{"maxvalue",                     "5012",        "BR28.maxvalue"},
	};

	/**
	 * Holds the four 7150 sub-codes from the table, keyed by the same strings as the table rows.
	 */
	private static final Map<String,Tolerance> PAPER_TOLERANCES = new HashMap<String,Tolerance>();
	static {
		PAPER_TOLERANCES.put("must be zero for ni category",  Tolerance.DNA);
		PAPER_TOLERANCES.put("must be greater than zero when ETtoUAP is greater than zero", Tolerance.DNA);
		PAPER_TOLERANCES.put("ECP16", Tolerance.DNA);
		PAPER_TOLERANCES.put("ECP32", Tolerance.DNA);
	}

	@Override
	protected Map<String, Tolerance> getTolerances(TaxYear year,
			SubmissionChannel channel) {
		if(channel == SubmissionChannel.Paper) {
			return PAPER_TOLERANCES;
		}
		return Collections.emptyMap();
	}

	@Override
	protected String[][] getErrorMapData() {
		return ERROR_MAP_DATA;
	}
	
}
