/*
 * Shared base for total-tax mappers that only fixes the active tax years to TaxYear.ALL_ACTIVE.
 */
package paye.eoy.output.mapper.p14;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;

public abstract class AbstractTotalTaxMapper extends AbstractPAYEErrorMapper {

	public static final TaxYear[] ACTIVE_TAX_YEARS = TaxYear.ALL_ACTIVE;

	@Override
	protected TaxYear[] getActiveTaxYears() {
		return ACTIVE_TAX_YEARS;
	}
	
}
