/*
 * Maps the single 'value' failure on the P11D declaration of the original and amended P35 to a
 * numeric code and message key, for every active tax year, under a fixed locator.
 */
package paye.eoy.output.mapper.p35;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public class P11DDeclarationMapper extends AbstractPAYEErrorMapper {
    /**
     * Holds only the two element paths and, unlike the sibling mappers, no rule-name entry.
     */
    private static final String[] RULE_NAMES = new String[] {
            "/IRenvelope/EndOfYearReturn/P35/Declarations/P11Ddeclaration",
            "/IRenvelope/EndOfYearReturn/P35Amended/Declarations/P11Ddeclaration"
    };

    private static final ActiveTaxYear[] TAX_YEARS = TaxYear.ALL_ACTIVE;
    private static final String[][] ERROR_MAP_DATA = new String[][] {
            {"value", "5012", "BR112.1"}
    };
    
    private static final String LOCATOR = "P11D Declaration";

    @Override
    public String[] getRuleNames() {
        return RULE_NAMES;
    }

    @Override
    protected TaxYear[] getActiveTaxYears() {
        return TAX_YEARS;
    }

    @Override
    protected String[][] getErrorMapData() {
        return ERROR_MAP_DATA;
    }

    @Override
    protected String getLocator(final String subCode) {
        return LOCATOR;
    }
}
