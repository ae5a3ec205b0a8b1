/*
 * Narrows the shared net-statutory-payments mapping to the years from TaxYear.since(TAX_YEAR_0809)
 * and gives it a fixed locator. Rule names, error rows and tolerances are not overridden here, so
 * they come from AbstractNetStatutoryPaymentsRecoveredMapper.
 */
package paye.eoy.output.mapper.p35;

import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public class NetStatutoryPaymentsRecoveredMapperB extends AbstractNetStatutoryPaymentsRecoveredMapper {

    private static final ActiveTaxYear[] TAX_YEARS = TaxYear.since(TaxYear.TAX_YEAR_0809);
    private static final String LOCATOR = "Net statutory payments recovered";

    @Override
    protected TaxYear[] getActiveTaxYears() {
        return TAX_YEARS;
    }

    @Override
    protected String getLocator(String subCode) {
        return LOCATOR;
    }
}
