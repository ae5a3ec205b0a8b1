package paye.eoy.bizrules.p14.br0405.atLEL;

import paye.eoy.bizrules.helpers.BigDecimalUtil;
import paye.eoy.bizrules.p14.nic.AbstractNICsTableRule;
import paye.eoy.types.Nic;

/**
 * Earnings at the LEL (line A) of a NICs table must be zero for the NI categories of
 * getNICategoriesForWhichValueMustBeZero(). Schema errors of the value are reported under this
 * rule.
 */
public abstract class AbstractEarningsAtLELRule extends AbstractNICsTableRule {

	public static final String MUST_BE_ZERO = "must be 0 for table code";

	public AbstractEarningsAtLELRule() {
		super( "EarningsAtLELRule", "AtLEL", MUST_BE_ZERO, "format", "not whole pounds", "minvalue", "maxvalue", "mandatory", "blank" );
	}

	/**
	 * @return the NI categories, one letter each
	 */
	protected abstract String getNICategoriesForWhichValueMustBeZero();

	public void processRule() {
		Nic nic = getNic();
		if ( hasCategory( nic, getNICategoriesForWhichValueMustBeZero() )
				&& nic.getContributionLineA().compareTo( BigDecimalUtil.ZERO ) != 0 ) {
			raiseError( MUST_BE_ZERO, nic.getContributionLineA() );
		}
	}
}
