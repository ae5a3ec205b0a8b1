package paye.eoy.bizrules.p14.nic;

import java.math.BigDecimal;

import paye.eoy.bizrules.helpers.BigDecimalUtil;
import paye.eoy.types.Nic;

/**
 * The total of contributions payable (Both) of a NICs table is not below zero (reported apart for
 * NI category X) and, when above zero, not below the employee's contributions payable (Emp).
 * Schema errors of the value are reported under this rule.
 */
public abstract class AbstractTotalContributionsPayableRule extends AbstractNICsTableRule {

	public static final String X_BOTH_LT_ZERO = "x both lt zero";
	public static final String BOTH_LT_EMP = "both lt emp";
	public static final String BOTH_LT_ZERO = "both lt zero";

	public AbstractTotalContributionsPayableRule() {
		super( "TotalContributionsPayableRule", "Both", X_BOTH_LT_ZERO, BOTH_LT_EMP, BOTH_LT_ZERO, "format", "maxvalue" );
	}

	/**
	 * Further checks of the NICs table, after the base checks.
	 */
	protected abstract void processLocalRule();

	public void processRule() {
		Nic nic = getNic();
		BigDecimal both = nic.getBoth();
		if ( both.compareTo( BigDecimalUtil.ZERO ) < 0 ) {
			raiseError( hasCategory( nic, "X" ) ? X_BOTH_LT_ZERO : BOTH_LT_ZERO, both );
		} else if ( both.compareTo( BigDecimalUtil.ZERO ) > 0 && both.compareTo( nic.getEmp() ) < 0 ) {
			raiseError( BOTH_LT_EMP, both );
		}
		processLocalRule();
	}
}
