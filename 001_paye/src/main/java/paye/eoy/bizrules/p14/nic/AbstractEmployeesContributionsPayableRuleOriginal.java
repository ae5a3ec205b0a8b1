package paye.eoy.bizrules.p14.nic;

import paye.eoy.bizrules.helpers.BigDecimalUtil;
import paye.eoy.types.Nic;
import paye.eoy.types.ReturnType;

/**
 * In an original return, employee's contributions payable (Emp) greater than zero need a total of
 * contributions payable (Both) other than zero.
 */
public abstract class AbstractEmployeesContributionsPayableRuleOriginal extends AbstractNICsRule {

	public static final String BOTH = "both";

	private final String[] subcodes = { BOTH };

	public AbstractEmployeesContributionsPayableRuleOriginal() {
		setRuleName( "EmployeesContributionsPayableRule" );
	}

	/**
	 * Further checks of the NICs table, after the base check.
	 */
	protected abstract void processLocalRule();

	/**
	 * Adds the subclass's own value bindings.
	 */
	protected abstract void initializeLocalValueBindings();

	/**
	 * Clears the subclass's own state at the start of each NICs table.
	 */
	protected abstract void localReset();

	public String[] getSubcodes() {
		return subcodes;
	}

	protected String[] getInvocationPoints() {
		return NICS_PATHS;
	}

	@Override
	protected ReturnType[] getActiveReturnTypes() {
		return new ReturnType[] { ReturnType.ORIGINAL };
	}

	@Override
	protected void initializeValueBindings() {
		super.initializeValueBindings();
		initializeLocalValueBindings();
	}

	@Override
	protected void reset() {
		super.reset();
		localReset();
	}

	public void processRule() {
		Nic nic = getNic();
		if ( nic.getEmp().compareTo( BigDecimalUtil.ZERO ) > 0 && nic.getBoth().compareTo( BigDecimalUtil.ZERO ) == 0 ) {
			raiseError( BOTH, nic.getBoth() );
		}
		processLocalRule();
	}
}
