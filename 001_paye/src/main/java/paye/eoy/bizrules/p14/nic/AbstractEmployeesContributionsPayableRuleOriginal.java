package paye.eoy.bizrules.p14.nic;

import paye.eoy.bizrules.helpers.BigDecimalUtil;
import paye.eoy.types.Nic;
import paye.eoy.types.ReturnType;

/**
 * In an original return, employee's contributions payable (Emp) greater than zero need a total of
 * contributions payable (Both) other than zero.
 */
public abstract class AbstractEmployeesContributionsPayableRuleOriginal extends AbstractNICsTableRule {

	public static final String BOTH = "both";

	public AbstractEmployeesContributionsPayableRuleOriginal() {
		super( "EmployeesContributionsPayableRule", null, BOTH );
	}

	/**
	 * Further checks of the NICs table, after the base check.
	 */
	protected abstract void processLocalRule();

	@Override
	protected ReturnType[] getActiveReturnTypes() {
		return new ReturnType[] { ReturnType.ORIGINAL };
	}

	public void processRule() {
		Nic nic = getNic();
		if ( nic.getEmp().compareTo( BigDecimalUtil.ZERO ) > 0 && nic.getBoth().compareTo( BigDecimalUtil.ZERO ) == 0 ) {
			raiseError( BOTH, nic.getBoth() );
		}
		processLocalRule();
	}
}
