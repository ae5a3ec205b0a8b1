/*
 * Maps TotalContributionsPayableRule errors to five rows for every active tax year, under one
 * fixed locator. On paper returns, the three comparison sub-codes get DNA tolerances. Every other
 * channel gets an immutable empty map.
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

public class TotalContributionsPayableMapper extends AbstractPAYEErrorMapper{
	
	private static final String[] RULE_NAMES = new String[]{
		"TotalContributionsPayableRule"
	};
	private static final ActiveTaxYear[] TAX_YEARS = TaxYear.ALL_ACTIVE;
	/**
	 * There is no "minvalue" row. "format" and "maxvalue" share one key, while each comparison
	 * sub-code has its own key under code 7170.
	 */
	private static final String[][] ERROR_MAP_DATA = new String[][]{
		{"x both lt zero",		"7170",		"BR29.3" 		},
		{"both lt emp",			"7170",		"BR29.4" 		},
		{"both lt zero",		"7170",		"BR29.5" 		},
		{"format",				"5012",		"nonneg.amount.format"			},
		{"maxvalue",			"5012",		"nonneg.amount.format"			}				
		
	};
	private static final String LOCATOR = "P14 Total of employee's and employer's contributions payable";

	@Override
	public String[] getRuleNames() {		
		return RULE_NAMES;
	}

	@Override
	protected TaxYear[] getActiveTaxYears() {
		return TAX_YEARS;
	}

	@Override
	protected String[][] getErrorMapData() {	
		return ERROR_MAP_DATA;
	}

	@Override
	protected String getLocator(String subCode) {
		return LOCATOR ;
	}
    
    /**
     * Declared after the methods, but it comes before the static block in source order, so it
     * exists when that block fills it.
     */
    private static final Map<String, Tolerance> PAPER_TOLERANCES = new HashMap<String, Tolerance>();
    @Override
    protected Map<String, Tolerance> getTolerances(TaxYear year, SubmissionChannel channel){
    	
    	 // The year argument is ignored; only the channel decides.
    	 if (channel == SubmissionChannel.Paper) {
	            return PAPER_TOLERANCES;
	        } else {
	            return Collections.emptyMap();
	        }
    } 
    
    static {        
        // Only the comparison rows are put here, so "format" and "maxvalue" have no paper
        // tolerance.
        PAPER_TOLERANCES.put("x both lt zero",        Tolerance.DNA);
        PAPER_TOLERANCES.put("both lt emp",        Tolerance.DNA);
        PAPER_TOLERANCES.put("both lt zero",        Tolerance.DNA);
        
    }

}
