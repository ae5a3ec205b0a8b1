/*
 * Shared base for taxable-pay mappers. It fixes the locator and the TaxablePay paths for original
 * and amended P14s, and leaves the tax years and errors unset here.
 */
package paye.eoy.output.mapper.p14;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;

public abstract class AbstractTaxablePayMapper extends AbstractPAYEErrorMapper {

	@Override
	protected String getLocator(String subCode) {
		return "P14 Pay in this employment";
	}

	public String[] getRuleNames() {
		return new String[] {"/IRenvelope/EndOfYearReturn/P14/PayAndTax/ThisEmp/TaxablePay",
                             "/IRenvelope/EndOfYearReturn/P14Amended/PayAndTax/ThisEmp/TaxablePay"};
	}
	
}
