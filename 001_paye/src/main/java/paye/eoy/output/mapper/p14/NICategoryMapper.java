/*
 * Maps outcomes of the NI category rule to error data and chooses the rows by submission channel.
 * Paper returns get rows whose last column is the same for every sub-code, while other channels
 * get distinct values. The no-argument getErrorMapData throws, so only the channel-and-year
 * overload yields rows. Tolerances apply only to paper returns in a bounded range of years.
 */
package paye.eoy.output.mapper.p14;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

public class NICategoryMapper extends AbstractPAYEErrorMapper {

	@Override
	protected TaxYear[] getActiveTaxYears() {
		return TaxYear.ALL_ACTIVE;
	}

	
	/**
	 * Used only for paper returns after TAX_YEAR_0405, up to and including TAX_YEAR_1011.
	 */
	private static Map<String, Tolerance> PAPER_TOLERANCES_0506_TO_1011 = new HashMap<String, Tolerance>();

	static {

	    PAPER_TOLERANCES_0506_TO_1011.put("badtablecode", Tolerance.DNA);
        
    }
	
	@Override
	protected String[][] getErrorMapData() {
		// Throwing makes any call path that skips the channel-aware overload fail at once.
		throw new UnsupportedOperationException("should be overriding getErrorMapData(SubmissionChannel) instead!");
	}
	
	protected String[][] getNonPaperErrorMapData() {
	    return new String[][] {
                { "no nics", "6010", "BR25.1" },
                { "too many", "6010", "BR25.1" },
                { "badtablecode", "5012", "BR25.2" },
                { "tooshort", "5016", "BR25.2" },
                { "toolong", "5012", "BR25.2" },
        };
    }
	
	protected String[][] getPaperErrorMapData() {
        return new String[][] {
                { "no nics", "6010", "BR25.1paper" },
                { "too many", "6010", "BR25.1paper" },
                { "badtablecode", "5012", "BR25.1paper" },
                { "tooshort", "5016", "BR25.1paper" },
                { "toolong", "5012", "BR25.1paper" }
        };
    }

	
	@Override
	protected String[][] getErrorMapData(final SubmissionChannel channel, final TaxYear year) {
	    // Every channel other than Paper falls to the non-paper rows, and the year is never
	    // consulted; a null channel makes the switch throw NullPointerException.
	    switch(channel) {
	        case Paper:
	            return getPaperErrorMapData();
	        default:
	            return getNonPaperErrorMapData();
	    }
	}
    
    protected Map<String, Tolerance> getTolerances(TaxYear taxYear, SubmissionChannel channel) {
        // For example, TAX_YEAR_0405 fails the first year test and TAX_YEAR_1112 fails the second,
        // so both get the empty map.
        if (channel == SubmissionChannel.Paper && taxYear.isAfter(TaxYear.TAX_YEAR_0405) && !taxYear.isAfter(TaxYear.TAX_YEAR_1011))
            return PAPER_TOLERANCES_0506_TO_1011;
        return Collections.emptyMap();
    }

	@Override
	protected String getLocator(String subCode) {
	    return "P14 NI category";
	}

	@Override
	public String[] getRuleNames() {
		return new String[] { "NICategoryRule" };
	}
    
}
