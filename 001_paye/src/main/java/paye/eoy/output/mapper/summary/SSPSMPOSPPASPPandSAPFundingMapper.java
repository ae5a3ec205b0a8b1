/*
 * Maps errors for the widened SSP/SMP/OSPP/ASPP/SAP funding element, which starts at
 * TAX_YEAR_1112. It extends the older funding mapper but overrides the rule names, years, error
 * table and locator, so none of the parent's settings reach callers.
 */
package paye.eoy.output.mapper.summary;

import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public class SSPSMPOSPPASPPandSAPFundingMapper extends SSPSMPSPPandSAPFundingMapper {
	
	/**
	 * since(TAX_YEAR_1112) keeps this mapper to the later years, while the parent covers the years
	 * up to TAX_YEAR_0809.
	 */
	private static final ActiveTaxYear[] TAX_YEARS = TaxYear.since( TaxYear.TAX_YEAR_1112 );

	private static final String[][] ERROR_MAP_DATA = {
       {"format", "5012", "nonneg.amount" },
       {"minvalue", "5012", "BR129.2" },
       {"maxvalue", "5012", "nonneg.amount" }
    };
	
	/**
	 * These paths use the SSPSMPOSPPASPPandSAPfunding element name in place of the parent's
	 * SSPSMPSPPandSAPfunding.
	 */
	private static final String[] RULE_NAMES_1112 = {
		"/IRenvelope/EndOfYearReturn/P35/Summary/NIC/SSPSMPOSPPASPPandSAPfunding",
		"/IRenvelope/EndOfYearReturn/P35Amended/Summary/NIC/SSPSMPOSPPASPPandSAPfunding"
	};
	
	public String[] getRuleNames() {
		return RULE_NAMES_1112;
	}
	
	protected TaxYear[] getActiveTaxYears() {
		return TAX_YEARS;
	}

	protected String[][] getErrorMapData() {
		return ERROR_MAP_DATA;
	}
	
	protected String getLocator(String subCode) {
		return "Funding Received from HMRC to Pay SSP/SMP/OSPP/ASPP/SAP";
	}

}
