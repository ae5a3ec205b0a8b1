/*
 * Maps SMPRule failures to error rows and decides which sub-codes are given Tolerance.DNA, varying
 * by tax year and by submission channel. Error rows and electronic tolerances switch for years
 * after TAX_YEAR_1011. Paper submissions use one tolerance map for every year. The three tolerance
 * maps are filled once in the static block and afterwards only read.
 */
package paye.eoy.output.mapper.p14;

import java.util.HashMap;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

public class P14StatutoryMaternityPayMapper extends AbstractPAYEErrorMapper {

    public static final TaxYear[] ACTIVE_TAX_YEARS = TaxYear.ALL_ACTIVE;
    /**
     * Electronic tolerances up to and including TAX_YEAR_1011. Only "must be zero" is put here, so
     * unlike the later and paper maps this one has no "gender required" entry.
     */
    private static Map<String, Tolerance> TOLERANCES = new HashMap<String, Tolerance>();
    private static final Map<String, Tolerance> TOLERANCES_1112 = new HashMap<String, Tolerance>();
private static final Map<String, Tolerance> PAPER_TOLERANCES = new HashMap<String, Tolerance>();

    private static final String[][] ERROR_MAP_DATA = new String[][] {
        { "must be zero",           "7490", "BR32.3" },
        { "gender required",        "7525", "BR16.3" },
        { "format",                 "5012", "nonneg.amount" },
        { "minvalue",               "5012", "nonneg.amount" },
        { "maxvalue",               "5012", "nonneg.amount" }
    };
	/**
	 * Differs from ERROR_MAP_DATA only in the key of the "minvalue" row.
	 */
	private static final String[][] ERROR_MAP_DATA_1112 = new String[][] {
		{ "must be zero",           "7490", "BR32.3" },
		{ "gender required",        "7525", "BR16.3" },
		{ "format",                 "5012", "nonneg.amount"          },
		{ "minvalue",               "5012", "BR122.2"                },
		{ "maxvalue",               "5012", "nonneg.amount"          }
	};

    @Override
    protected TaxYear[] getActiveTaxYears() {
        return ACTIVE_TAX_YEARS;
    }

    @Override
    protected String[][] getErrorMapData(SubmissionChannel channel, TaxYear taxYear) {
    	if(taxYear.isAfter(TaxYear.TAX_YEAR_1011)){
    		return ERROR_MAP_DATA_1112;
    	}else{
    		return ERROR_MAP_DATA;
    	}
    }

    @Override
    protected String getLocator(String subCode) {
        // Only "gender required" points at the gender field. Every other sub-code, including ones
        // absent from the tables, falls back to the SMP locator. A null subCode would throw here,
        // since equals is called on it.
        if (subCode.equals("gender required")) 
            return "P14 Employee's gender";
        else
        return "P14 Statutory Maternity Pay (SMP)";
    }

    @Override
    protected Map<String, Tolerance> getTolerances(
        TaxYear year,
        SubmissionChannel channel
    ) {
        // Channel is tested before year, so a paper return gets PAPER_TOLERANCES whatever its
        // year. For example, a paper TAX_YEAR_0405 return still has a "gender required" entry.
        if (channel == SubmissionChannel.Paper) {
            return PAPER_TOLERANCES;
        } else {
        	// Only non-paper returns reach this test. TAX_YEAR_1011 and earlier get TOLERANCES;
        	// later years get TOLERANCES_1112.
        	if(year.isAfter(TaxYear.TAX_YEAR_1011)){
        		return TOLERANCES_1112;
        	}else{
        		return TOLERANCES;
        	}
        }
    }

    static {
    	PAPER_TOLERANCES.put("must be zero", Tolerance.DNA);
    	PAPER_TOLERANCES.put("gender required", Tolerance.DNA);
        TOLERANCES.put("must be zero", Tolerance.DNA);
        TOLERANCES_1112.put("must be zero", Tolerance.DNA);
        TOLERANCES_1112.put("gender required", Tolerance.DNA);
    }

    @Override
    public String[] getRuleNames() {
        return new String[] { "SMPRule" };
    }

}
