package paye.eoy.bizrules.p14.br0405.atLEL;

import paye.eoy.bizrules.helpers.BigDecimalUtil;
import paye.eoy.bizrules.p14.aggregation.AbstractAggregationRule;
import paye.eoy.types.Nic;

/**
 * For the NI categories of getTableCodes(): earnings above the LEL (line B or C greater than zero)
 * need earnings at the LEL (line A greater than zero), unless the P14 is an aggregation case.
 */
public abstract class AbstractEarningsAtLELAggregationRule extends AbstractAggregationRule {

	public static final String AT_LEL_ZERO = "8";

	private final String[] subcodes = { AT_LEL_ZERO };

	public AbstractEarningsAtLELAggregationRule() {
		setRuleName( "EarningsAtLELRule" );
	}

	/**
	 * @return the NI categories checked, one letter each
	 */
	protected abstract String getTableCodes();

	/**
	 * Further checks of one NICs table, after the base check.
	 */
	protected abstract void processLocalRule( Nic nic );

	public String[] getSubcodes() {
		return subcodes;
	}

	@Override
	protected void processRule( Nic nic ) {
		if ( hasCategory( nic, getTableCodes() )
				&& ( nic.getContributionLineB().compareTo( BigDecimalUtil.ZERO ) > 0 || nic.getContributionLineC().compareTo( BigDecimalUtil.ZERO ) > 0 )
				&& nic.getContributionLineA().compareTo( BigDecimalUtil.ZERO ) <= 0 ) {
			raiseError( AT_LEL_ZERO, nic.getContributionLineA() );
		}
		processLocalRule( nic );
	}
}
