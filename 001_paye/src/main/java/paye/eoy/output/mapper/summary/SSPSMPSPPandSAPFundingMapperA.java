/*
 * Reuses the parent's rule paths and error table for tax years 0910 to 1011, overriding only the
 * year range and the locator text.
 */
package paye.eoy.output.mapper.summary;

import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public class SSPSMPSPPandSAPFundingMapperA extends SSPSMPSPPandSAPFundingMapper {
	
	private static final ActiveTaxYear[] TAX_YEARS = TaxYear.between( TaxYear.TAX_YEAR_0910, TaxYear.TAX_YEAR_1011 );

	protected TaxYear[] getActiveTaxYears() {
		return TAX_YEARS;
	}
	
	protected String getLocator(String subCode) {
		return "Funding received from HMRC to pay";
	}

}
