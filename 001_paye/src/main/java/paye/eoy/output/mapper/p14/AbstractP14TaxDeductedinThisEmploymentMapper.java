/*
 * Shared base for P14 tax-deducted mappers that fixes the locator and picks a tolerance map by
 * submission channel.
 */
package paye.eoy.output.mapper.p14;

import java.util.HashMap;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

public abstract class AbstractP14TaxDeductedinThisEmploymentMapper extends AbstractPAYEErrorMapper {

	/**
	 * No entries are ever put into this map here, so every channel other than Paper gets an empty
	 * map.
	 */
	private static Map<String, Tolerance> TOLERANCES
		= new HashMap<String, Tolerance>();
	private static Map<String, Tolerance> PAPER_TOLERANCES
		= new HashMap<String, Tolerance>();
	
	static {
		PAPER_TOLERANCES.put("tax is gt pay in this emp", Tolerance.DNA);
		PAPER_TOLERANCES.put("must be lt tax in prev emp", Tolerance.DNA);
	}

	@Override
	protected String getLocator(String subCode) {
		return "P14 Tax deducted in this employment";
	}

	@Override
	protected Map<String, Tolerance> getTolerances(TaxYear year, SubmissionChannel channel) {
		// For Paper, two sub-codes are mapped to Tolerance.DNA. The year argument is never read.
		if(channel == SubmissionChannel.Paper) {
			return PAPER_TOLERANCES;
		}
		return TOLERANCES;
	}
	
}
