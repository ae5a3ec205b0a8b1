/*
 * Narrows the inherited part-totals count check to years built from TAX_YEAR_0809 and reports
 * document-level sub-codes under a "P14 Count" locator.
 */
package paye.eoy.output.mapper.p14;

import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public class P14PartTotalsCountCheckMapperB extends AbstractP14PartTotalsCountCheckMapper {

	private static final ActiveTaxYear[] TAX_YEARS = TaxYear.since(TaxYear.TAX_YEAR_0809);;
    private static final String DOCUMENT_ERROR_LOCATOR = "P14 Count";
	
    @Override
    protected TaxYear[] getActiveTaxYears() {
		return TAX_YEARS;
	}
    
    @Override
    protected String getLocator(String subCode) {
        // Four sub-codes get the fixed locator, and any other sub-code defers to the parent; a
        // null subCode throws NullPointerException here.
        if (subCode.equals("format") || subCode.equals("blank") || subCode.equals("mandatory") || subCode.equals("count missing"))
            return DOCUMENT_ERROR_LOCATOR;
        return super.getLocator(subCode);
    }
}
