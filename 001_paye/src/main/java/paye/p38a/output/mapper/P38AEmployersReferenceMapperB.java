package paye.p38a.output.mapper;

import paye.multiyear.TaxYear;

/**
 * This mapper inherits the rule name and error table from its parent, and changes only the tax
 * years, from TAX_YEAR_0809 on, and the locator.
 */
public class P38AEmployersReferenceMapperB extends P38AEmployersReferenceMapper {

    /** All TaxYears that have a mapping */
    private static final TaxYear[] ACTIVE_TAX_YEARS =
        TaxYear.since(TaxYear.TAX_YEAR_0809);

    /** {@inheritDoc} */
    protected TaxYear[] getActiveTaxYears() {
        return ACTIVE_TAX_YEARS;
    }

    /**
     * Replaces the parent's locator for every subcode in these years.
     */
    private static final String LOCATOR = "HMRC Office Reference";

    /** {@inheritDoc} */
    protected String getLocator(String subCode) {
        //Location is the same for all sub codes
        return LOCATOR;
    }

}
