/*
 * Supplies the static tables a shared PAYE error mapper reads for the ASPP compensation figure on
 * the original and amended P35. These are the rule identifiers, the tax years, rows that turn each
 * failure sub-code into a numeric code and message key, and a locator label. Paper returns in
 * later years also get one tolerance entry.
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

public class NICCompensationOnASPPMapper extends AbstractPAYEErrorMapper {
    private static final String[] RULE_NAMES = new String[] {
            "NICCompensationOnASPPRule",
            "/IRenvelope/EndOfYearReturn/P35/Summary/NIC/ASPPcompensation",
            "/IRenvelope/EndOfYearReturn/P35Amended/Summary/NIC/ASPPcompensation"
    };
    private static final ActiveTaxYear[] TAX_YEARS = TaxYear.since(TaxYear.TAX_YEAR_1112);
    private static final String[][] ERROR_MAP_DATA = new String[][]{
            {"comp gt aspp", "7401", "NicCompOnASPP.3"},
            {"format", "5012", "nonneg.amount"},
            {"maxvalue", "5012", "nonneg.amount"},
            {"minvalue", "5012", "BR125.3.2"},
            {"mandatory", "6010", "generic.6010"},
            {"blank", "5016", "generic.5016"}
    };

    private static final String LOCATOR = "NIC compensation on ASPP";

    private static Map<String, Tolerance> PAPER_TOLERANCES = new HashMap<String, Tolerance>();

    static {
        // Only 'comp gt aspp' is tolerated on paper; other sub-codes have no entry in this map.
        PAPER_TOLERANCES.put("comp gt aspp", Tolerance.DNA);
    }
    
    @Override
    protected Map<String, Tolerance> getTolerances(TaxYear year, SubmissionChannel channel) {
        // Both tests must pass: a Paper return in a year after 1011 gets the map. Any other
        // channel, or paper in 1011 or earlier, gets an empty immutable map.
        if (channel == SubmissionChannel.Paper && year.isAfter(TaxYear.TAX_YEAR_1011)) {
            return PAPER_TOLERANCES;
        }
        return Collections.emptyMap();
    }
    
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
    protected String getLocator(String subCode) {
        return LOCATOR;
    }
}
