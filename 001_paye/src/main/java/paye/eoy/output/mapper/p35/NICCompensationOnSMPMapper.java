/*
 * Supplies the static tables the shared PAYE error mapper uses for the SMP compensation figure on
 * the original and amended P35, across all active tax years. Two sub-code tables exist and the
 * year picks one. Paper returns in years after 1011 also get a tolerance for the 'greater than smp
 * recovered' failure, which no other case receives.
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

public class NICCompensationOnSMPMapper extends AbstractPAYEErrorMapper {
    private static final String[] RULE_NAMES = new String[] {
            "NICCompensationOnSMPRule",
            "/IRenvelope/EndOfYearReturn/P35/Summary/NIC/SMPcompensation",
            "/IRenvelope/EndOfYearReturn/P35Amended/Summary/NIC/SMPcompensation"
    };
    private static final ActiveTaxYear[] TAX_YEARS = TaxYear.ALL_ACTIVE;
    private static final String[][] ERROR_MAP_DATA = new String[][]{
            {"greater than smp recovered", "7360", "BR123.3"},
            {"format", "5012", "nonneg.amount"},
            {"maxvalue", "5012", "nonneg.amount"},
            {"minvalue", "5012", "nonneg.amount"},
            {"mandatory", "6010", "generic.6010"},
            {"blank", "5016", "generic.5016"}
    };
    /**
     * Later-year table; it differs from ERROR_MAP_DATA only in the 'minvalue' row, whose key
     * becomes 'BR123.2'.
     */
    private static final String[][] ERROR_MAP_DATA_1112 = new String[][]{
            {"greater than smp recovered", "7360", "BR123.3"},
            {"format", "5012", "nonneg.amount"},
            {"maxvalue", "5012", "nonneg.amount"},
            {"minvalue", "5012", "BR123.2"},
            {"mandatory", "6010", "generic.6010"},
            {"blank", "5016", "generic.5016"}
    };
    private static final String LOCATOR = "NIC compensation on SMP";

    private static Map<String, Tolerance> PAPER_TOLERANCES = new HashMap<String, Tolerance>();

    static {
        PAPER_TOLERANCES.put("greater than smp recovered", Tolerance.DNA);
    }

    @Override
    protected Map<String, Tolerance> getTolerances(TaxYear year, SubmissionChannel channel) {
        // A Paper return in a year after 1011 gets the one-entry map. Any other channel, or paper
        // in 1011 or earlier, gets an empty immutable map, so no sub-code is tolerated.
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
    protected String[][] getErrorMapData(SubmissionChannel channel, TaxYear taxYear) {
        // Selection uses the year alone and ignores the channel. A 1011 return reporting
        // 'minvalue' gets key 'nonneg.amount', while one in any later year gets 'BR123.2'.
        if (taxYear.isAfter(TaxYear.TAX_YEAR_1011)) {
            return ERROR_MAP_DATA_1112;
        }
        return ERROR_MAP_DATA;
    }

    @Override
    protected String getLocator(String subCode) {
        return LOCATOR;
    }
}
