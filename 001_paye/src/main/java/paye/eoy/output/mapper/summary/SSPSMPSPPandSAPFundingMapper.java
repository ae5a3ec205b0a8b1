/*
 * Maps errors for the SSP/SMP/SPP/SAP funding amount under NIC in the original and the amended
 * summary, for the tax years up to TAX_YEAR_0809. It also acts as the base for two subclasses.
 * SSPSMPSPPandSAPFundingMapperA inherits its rule paths and error table, while the OSPP/ASPP
 * variant overrides every getter.
 */
package paye.eoy.output.mapper.summary;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public class SSPSMPSPPandSAPFundingMapper extends AbstractPAYEErrorMapper {
	
	private static final String[] RULE_NAMES = {
		"/IRenvelope/EndOfYearReturn/P35/Summary/NIC/SSPSMPSPPandSAPfunding",
		"/IRenvelope/EndOfYearReturn/P35Amended/Summary/NIC/SSPSMPSPPandSAPfunding"
	};
	/**
	 * The A subclass replaces this range with 0910 to 1011, so together they cover the years up to
	 * 1011.
	 */
	private static final ActiveTaxYear[] TAX_YEARS = TaxYear.until( TaxYear.TAX_YEAR_0809 );
	/**
	 * All three check kinds give the same code and third value.
	 */
	private static final String[][] ERROR_MAP_DATA = {
	   {"format", "5012", "nonneg.amount" },
       {"minvalue", "5012", "nonneg.amount" },
       {"maxvalue", "5012", "nonneg.amount"}
    };
	private static final String LOCATOR = "Funding Received from HMRC to Pay SSP/SMP/SPP/SAP";
	
	/**
	 * SSPSMPSPPandSAPFundingMapperA does not override this getter, so its rule paths come from
	 * here.
	 */
	public String[] getRuleNames() {
		return RULE_NAMES;
	}
	
	protected TaxYear[] getActiveTaxYears() {
		return TAX_YEARS;
	}

	protected String[][] getErrorMapData() {
		return ERROR_MAP_DATA;
	}
	
	protected String getLocator(String subCode) {
		return LOCATOR;
	}

}
