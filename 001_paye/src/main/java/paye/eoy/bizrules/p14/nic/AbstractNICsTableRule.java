package paye.eoy.bizrules.p14.nic;

import java.util.Arrays;

import paye.eoy.bizrules.helpers.WholePoundsHelper;

import xmldoc.DocumentError;

/**
 * Base of the rules run at the end of each NICs table of a P14, checking the table getNic(). The
 * schema errors of the value the rule checks may be taken over: a rule declaring "not whole pounds"
 * raises it for an amount with pence where whole pounds are required.
 */
public abstract class AbstractNICsTableRule extends AbstractNICsRule {

	private final String child;

	private final String[] subcodes;

	/**
	 * @param ruleName the name the rule's errors are mapped by
	 * @param child the local name of the child of NICs whose schema errors the rule takes over, or
	 *            null for none
	 * @param subcodes the subcodes the rule raises, the schema ones included
	 */
	protected AbstractNICsTableRule( String ruleName, String child, String... subcodes ) {
		setRuleName( ruleName );
		this.child = child;
		this.subcodes = subcodes;
	}

	public String[] getSubcodes() {
		return subcodes;
	}

	protected String[] getInvocationPoints() {
		return NICS_PATHS;
	}

	@Override
	protected void initializeErrorBindings() {
		if ( child != null ) {
			for ( String nicsPath : NICS_PATHS ) {
				getErrorBinder().add( nicsPath + "/" + child, "handleError" );
			}
		}
	}

	@Override
	public boolean handleError( DocumentError documentError ) {
		if ( Arrays.asList( subcodes ).contains( WholePoundsHelper.NOT_WHOLE_POUNDS )
				&& distinguishWholePoundsError( documentError ) ) {
			return true;
		}
		return super.handleError( documentError );
	}
}
