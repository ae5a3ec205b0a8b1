package paye.eoy.bizrules.p14.br0910;

import java.math.BigDecimal;

import paye.eoy.bizrules.helpers.BigDecimalUtil;
import paye.eoy.bizrules.p14.aggregation.AbstractAggregationRule;
import paye.eoy.types.Nic;
import paye.eoy.types.ReturnType;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * Applies to original returns where the NI category is one of ADEFGHJKLNOQRSV,
 * for tax years 2009/10 to 2010/11.<br/>
 * <br/>
 * ETtoUAP must be greater than zero when the combined contributions exceed 32 pence,
 * the employee contributions exceed 16 pence, or UAPtoUEL is greater than zero.
 */
public class EarningsETtoUAPRuleAggregation extends AbstractAggregationRule {

	public static final String MUST_BE_GT_ZERO_IF_ET_TO_UAP = "must be greater than zero when ETtoUAP is greater than zero";
	public static final String ECP16 = "ECP16";
	public static final String ECP32 = "ECP32";
	/**
	 * Both thresholds are compared with a strict greater-than, so a value of exactly 0.32 or 0.16
	 * raises nothing.
	 */
	private final static BigDecimal THIRTY_TWO_PENCE = new BigDecimal( 0.32 );
	private final static BigDecimal SIXTEEN_PENCE = new BigDecimal( 0.16 );

	public EarningsETtoUAPRuleAggregation() {
		setRuleName( "EarningsETtoUAPRule" );
	}

	protected String getNICategoryForWhichValueMustBeZero() {
		return "X";
	}

	@Override
	protected void processRule( Nic nic ) {
		// Other categories and amended returns skip all three subrules. Each subrule checks on its
		// own, so one NIC can raise up to three errors.
		if( "ADEFGHJKLNOQRSV".indexOf( nic.getNiCategory().charValue() ) != -1 && getReturnType() == ReturnType.ORIGINAL ) {
			checkSubrule5( nic );
			checkSubrule6( nic );
			checkSubrule7( nic );
		}
	}

	private void checkSubrule5( Nic nic ) {
		BigDecimal etToUAP = nic.getContributionLineC();
		// ContributionLineC holds ETtoUAP. If it is zero or negative while Both is above 0.32, for
		// example 0.33, ECP32 is raised.
		if( nic.getBoth().compareTo( THIRTY_TWO_PENCE ) > 0 && etToUAP.compareTo( BigDecimalUtil.ZERO ) <= 0 ) {
			raiseError( ECP32, etToUAP );
		}
	}

	private void checkSubrule6( Nic nic ) {
		BigDecimal etToUAP = nic.getContributionLineC();
		if( nic.getEmp().compareTo( SIXTEEN_PENCE ) > 0 && etToUAP.compareTo( BigDecimalUtil.ZERO ) <= 0 ) {
			raiseError( ECP16, etToUAP );
		}
	}

	private void checkSubrule7( Nic nic ) {
		BigDecimal etToUAP = nic.getContributionLineC();
		// Any positive UAPtoUEL, even 0.01, requires a positive ETtoUAP.
		if( nic.getUAPToUEL().compareTo( BigDecimalUtil.ZERO ) > 0 && etToUAP.compareTo( BigDecimalUtil.ZERO ) <= 0 ) {
			raiseError( MUST_BE_GT_ZERO_IF_ET_TO_UAP, etToUAP );
		}
	}

	@Override
	public String[] getSubcodes() {
		// This lists every subcode the three subrules can raise and must be kept in step when a
		// subrule is added.
		return new String[] { MUST_BE_GT_ZERO_IF_ET_TO_UAP, ECP16, ECP32 };
	}

	@Override
	protected ActiveTaxYear[] getApplicableTaxYears() {
		return TaxYear.between( TaxYear.TAX_YEAR_0910, TaxYear.TAX_YEAR_1011 );
	}

	@Override
	protected void localReset() {
		// No local values to reset.
	}

	@Override
	protected void initializeEventBindings() {
		// No event bindings needed.
	}

	@Override
	protected void initializeLocalValueBindings() {
		// No local value bindings needed.
	}
}
