/*
 * Sets up AbstractPAYEErrorMapper for AgentSurnameRule, mapping the format sub-code to 5012 under
 * "Agent Surname". It is active only in the three tax years listed.
 */
package paye.eoy.output.mapper.p14;

import java.util.HashMap;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

public class AgentSurnameMapper extends AbstractPAYEErrorMapper {

	public static final TaxYear[] ACTIVE_TAX_YEARS =
		{
		TaxYear.TAX_YEAR_0809,
		TaxYear.TAX_YEAR_0910,
		TaxYear.TAX_YEAR_1011
		};

	/**
	 * Nothing is put into this map in this class, so getTolerances returns the same empty HashMap
	 * for every year and channel.
	 */
	private static Map<String, Tolerance> tolerances
		= new HashMap<String, Tolerance>();

	@Override
	protected TaxYear[] getActiveTaxYears() {
		return ACTIVE_TAX_YEARS;
	}

	@Override
	protected String[][] getErrorMapData() {
		// Builds a new array on each call.
		return new String[][] 
		   {
			{"format",		"5012",		"generic.5012"}
	 	   };
	}

	@Override
	protected String getLocator(String subCode) {
		return "Agent Surname";
	}

	@Override
	protected Map<String, Tolerance> getTolerances(TaxYear year, SubmissionChannel channel) {
		return tolerances;
	}

	@Override
	public String[] getRuleNames() {
		return new String[] {"AgentSurnameRule"};
	}
	
}
