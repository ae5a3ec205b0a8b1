package paye.eoy.output.mapper.p35;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * Shared mapper data for the recovered amount mappers
 *
 */
public abstract class AbstractRecoveredMapper extends AbstractPAYEErrorMapper {

    /* (non-Javadoc)
     * @see paye.eoy.output.mapper.PAYEErrorMapper#getActiveTaxYears()
     */
    @Override
    protected TaxYear[] getActiveTaxYears() {
        return TAX_YEARS;
    }

    /**
     * This is the default for subclasses; ASPPRecoveredMapper overrides getActiveTaxYears to
     * narrow it.
     */
    private static final ActiveTaxYear[] TAX_YEARS = TaxYear.ALL_ACTIVE;

}
