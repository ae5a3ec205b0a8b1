/*
 * Shared base for EarningsAboveETRule mappers that fixes the rule name and the long locator. It
 * leaves the tax years and the error table unset here.
 */
package paye.eoy.output.mapper.p14;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;

public abstract class AbstractEarningsETtoUELMapper extends AbstractPAYEErrorMapper {

	private static final String[] RULE_NAMES  = new String[] {
											"EarningsAboveETRule"
										};

	private static final String LOCATOR = "P14 Earnings above the ET up to and including the Upper Earnings Limit (UEL)";

	@Override
	public String[] getRuleNames() {
		return RULE_NAMES;
	}

	@Override
	protected String getLocator(String subCode) {
		return LOCATOR;
	}
	
}
