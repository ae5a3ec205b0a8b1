package paye.eoy.bizrules.p14.br0405.atLEL;

import paye.eoy.types.Nic;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * Is executed for NIC Table code = A,D,J,L,N,Q,R<br/>
 * for tax years from 2012/13 onwards.
 */
public class EarningsAtLELRuleAggregationC extends AbstractEarningsAtLELAggregationRule {
	
	/**
	 * This range starts at 2012/13, the year after AggregationB's last year, 2011/12. The array is
	 * shared, so its elements must stay unchanged.
	 */
	public static final ActiveTaxYear[] TAX_YEARS = TaxYear.since( TaxYear.TAX_YEAR_1213 );
	
	@Override
	protected ActiveTaxYear[] getApplicableTaxYears() {
		return TAX_YEARS;
	}
	
	@Override
	protected String getTableCodes() {
		return "ADJLNQR";
	}
	
	@Override
	protected void processLocalRule( Nic nic ) {}
	
}
