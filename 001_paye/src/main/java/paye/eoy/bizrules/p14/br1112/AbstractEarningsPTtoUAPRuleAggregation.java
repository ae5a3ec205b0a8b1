package paye.eoy.bizrules.p14.br1112;

import java.math.BigDecimal;

import paye.eoy.bizrules.helpers.BigDecimalUtil;
import paye.eoy.bizrules.p14.aggregation.AbstractAggregationRule;
import paye.eoy.types.Nic;
import paye.eoy.types.ReturnType;

/**
 * For the NI categories of getTableCodes() in an original return, earnings above the PT up to the
 * UAP (line C) must be greater than zero when the employee's contributions exceed 16 pence or
 * UAPtoUEL is greater than zero, unless the P14 is an aggregation case. The subclass sets the rule
 * name.
 */
public abstract class AbstractEarningsPTtoUAPRuleAggregation extends AbstractAggregationRule {

	public static final String MUST_BE_GT_ZERO_IF_PT_TO_UAP = "must be greater than zero when PTtoUAP is greater than zero";
	public static final String ECP16 = "ECP16";

	private final static BigDecimal SIXTEEN_PENCE = new BigDecimal( "0.16" );

	private final String[] subcodes = { MUST_BE_GT_ZERO_IF_PT_TO_UAP, ECP16 };

	/**
	 * @return the NI categories checked, one letter each
	 */
	protected abstract String getTableCodes();

	public String[] getSubcodes() {
		return subcodes;
	}

	@Override
	protected void processRule( Nic nic ) {
		BigDecimal ptToUAP = nic.getContributionLineC();
		if ( hasCategory( nic, getTableCodes() ) && getReturnType() == ReturnType.ORIGINAL && ptToUAP.compareTo( BigDecimalUtil.ZERO ) <= 0 ) {
			if ( nic.getEmp().compareTo( SIXTEEN_PENCE ) > 0 ) {
				raiseError( ECP16, ptToUAP );
			}
			if ( nic.getUAPToUEL().compareTo( BigDecimalUtil.ZERO ) > 0 ) {
				raiseError( MUST_BE_GT_ZERO_IF_PT_TO_UAP, ptToUAP );
			}
		}
	}
}
