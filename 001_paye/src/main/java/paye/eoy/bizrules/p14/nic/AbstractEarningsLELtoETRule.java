package paye.eoy.bizrules.p14.nic;

import paye.eoy.bizrules.helpers.BigDecimalUtil;
import paye.eoy.types.Nic;

/**
 * Earnings above the LEL up to the ET (line B) of a NICs table must be zero for the NI category of
 * getNICategoryForWhichValueMustBeZero(). Schema errors of the value are reported under this rule.
 */
public abstract class AbstractEarningsLELtoETRule extends AbstractNICsTableRule {

	public static final String MUST_BE_ZERO = "6";

	public AbstractEarningsLELtoETRule() {
		super( "EarningsLELtoETRule", "LELtoET", MUST_BE_ZERO, "format", "not whole pounds", "minvalue", "maxvalue" );
	}

	/**
	 * @return the NI categories, one letter each
	 */
	protected abstract String getNICategoryForWhichValueMustBeZero();

	public void processRule() {
		Nic nic = getNic();
		if ( hasCategory( nic, getNICategoryForWhichValueMustBeZero() )
				&& nic.getContributionLineB().compareTo( BigDecimalUtil.ZERO ) != 0 ) {
			raiseError( MUST_BE_ZERO, nic.getContributionLineB() );
		}
	}
}
