package paye.eoy.bizrules.p14.nic;

import java.math.BigDecimal;

import paye.eoy.bizrules.helpers.BigDecimalUtil;
import paye.eoy.types.Nic;
import paye.eoy.types.ReturnType;

/**
 * Earnings above the ET up to the UEL (line C) of a NICs table: zero for the NI category of
 * getNICategoryForWhichValueMustBeZero(); for other categories of an original return, greater than
 * zero when the contributions payable exceed 32 pence or the employee's exceed 16 pence. Schema
 * errors of the value are reported under this rule.
 */
public abstract class AbstractEarningsAboveETRule extends AbstractNICsTableRule {

	public static final String MUST_BE_ZERO = "must be zero for ni category";
	public static final String ECP16 = "ECP16";
	public static final String ECP32 = "ECP32";

	private static final BigDecimal THIRTY_TWO_PENCE = new BigDecimal( "0.32" );
	private static final BigDecimal SIXTEEN_PENCE = new BigDecimal( "0.16" );

	public AbstractEarningsAboveETRule() {
		super( "EarningsAboveETRule", "ETtoUEL", MUST_BE_ZERO, ECP32, ECP16, "format", "minvalue", "maxvalue" );
	}

	/**
	 * @return the NI categories, one letter each
	 */
	protected abstract String getNICategoryForWhichValueMustBeZero();

	public void processRule() {
		Nic nic = getNic();
		BigDecimal aboveET = nic.getContributionLineC();
		if ( hasCategory( nic, getNICategoryForWhichValueMustBeZero() ) ) {
			if ( aboveET.compareTo( BigDecimalUtil.ZERO ) != 0 ) {
				raiseError( MUST_BE_ZERO, aboveET );
			}
		} else if ( getReturnType() == ReturnType.ORIGINAL && aboveET.compareTo( BigDecimalUtil.ZERO ) <= 0 ) {
			if ( nic.getBoth().compareTo( THIRTY_TWO_PENCE ) > 0 ) {
				raiseError( ECP32, aboveET );
			}
			if ( nic.getEmp().compareTo( SIXTEEN_PENCE ) > 0 ) {
				raiseError( ECP16, aboveET );
			}
		}
	}
}
