/*
 * Supplies the static tables the shared PAYE error mapper uses for the P38A declaration in every
 * active tax year. It gives an 'are due' failure and an 'are not due' failure separate codes and
 * keys. Paper submissions, in any year, tolerate only the first of these.
 */
package paye.eoy.output.mapper.p35;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

public class P38ADeclarationMapper extends AbstractPAYEErrorMapper {
    /**
     * The rule name is the only entry; no element paths are listed, unlike the neighbouring P35
     * mappers.
     */
    private static final String[] RULE_NAMES = new String[] {
            "P38ADeclarationRule"
    };
    private static final ActiveTaxYear[] TAX_YEARS = TaxYear.ALL_ACTIVE;
    private static final String[][] ERROR_MAP_DATA = new String[][] {
        {"are due", "7290","BR111.2"},
        {"are not due", "7620", "BR111.3"},
        {"value", "5012", "BR111.1"},
        {"mandatory", "6010", "generic.6010"},
        {"blank", "5016", "generic.5016"}
    };
    private static final Map<String, Tolerance> PAPER_TOLERANCES = new HashMap<String, Tolerance>();

    static {
        PAPER_TOLERANCES.put("are due", Tolerance.DNA);
    }

    private static final String LOCATOR = "P38A Declaration";
    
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
    protected Map<String, Tolerance> getTolerances(TaxYear year, SubmissionChannel channel) {
        // The year is not checked. Any other channel gets an empty immutable map, so 'are not due'
        // is never tolerated by this class.
        if (channel == SubmissionChannel.Paper) {
            return PAPER_TOLERANCES;
        }      
        return Collections.emptyMap();
    }
    
    @Override
    protected String getLocator(String subCode) {
        return LOCATOR;
    }
}
