package paye.eoy.bizrules.p14.nic;

import paye.eoy.bizrules.helpers.BigDecimalUtil;
import paye.eoy.types.Nic;

/**
 * The employee's contributions payable (Emp) of a NICs table must be zero for the NI categories of
 * getNICategoriesForWhicValueMustBeZero(). Schema errors of the value are reported under this
 * rule.
 */
public abstract class EmployeesContributionsPayableRule extends AbstractNICsTableRule {

	public static final String MUST_BE_ZERO = "must be zero for table code";

	public EmployeesContributionsPayableRule() {
		super( "EmployeesContributionsPayableRule", "Emp", MUST_BE_ZERO, "format", "minvalue", "maxvalue", "mandatory", "blank" );
	}

	/**
	 * @return the NI categories, one letter each
	 */
	protected abstract String getNICategoriesForWhicValueMustBeZero();

	public void processRule() {
		Nic nic = getNic();
		if ( hasCategory( nic, getNICategoriesForWhicValueMustBeZero() ) && nic.getEmp().compareTo( BigDecimalUtil.ZERO ) != 0 ) {
			raiseError( MUST_BE_ZERO, nic.getEmp() );
		}
	}
}
