/*
 * Provides the static rule identifiers, tax-year range, sub-code table, tolerances and locator
 * that the shared PAYE error mapper uses for the total after CIS deductions on the original and
 * amended P35. It is built the same way as NowPayableErrorMapper. Paper submissions tolerate the
 * 'bad total' failure regardless of year, and other channels get no tolerance.
 */
package paye.eoy.output.mapper.p35;

import java.util.HashMap;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

/**
 * Error mapping for the revised amount now payable after CIS deductions.
 */
public class RevisedAmountNowPayableMapper extends AbstractPAYEErrorMapper {
    private static final String[] RULE_NAMES = new String[] {
            "RevisedAmountNowPayableRule",
            "/IRenvelope/EndOfYearReturn/P35/Summary/CombinedAmounts/TotalAfterCISdeductions",
            "/IRenvelope/EndOfYearReturn/P35Amended/Summary/CombinedAmounts/TotalAfterCISdeductions"
    };

    private static final ActiveTaxYear[] TAX_YEARS = TaxYear.ALL_ACTIVE;
    /**
     * Format and range failures all share the 'amount' key; only 'bad total' has a rule-specific
     * key.
     */
    private static final String[][] ERROR_MAP_DATA = new String[][] {
            {"bad total", "7570", "BR139.2"},
            {"format", "5012", "amount"},
            {"minvalue", "5012", "amount"},
            {"maxvalue", "5012", "amount"},
            {"mandatory", "6010", "generic.6010"},
            {"blank", "5016", "generic.5016"}
    };

    /**
     * Never filled in this class, so it stays empty and serves as the answer for every non-paper
     * channel.
     */
    private static final Map<String, Tolerance> TOLERANCES = new HashMap<String, Tolerance>();
    private static final Map<String, Tolerance> PAPER_TOLERANCES = new HashMap<String, Tolerance>();

    static {
        PAPER_TOLERANCES.put("bad total", Tolerance.DNA);
    }

    private static final String LOCATOR = "Revised amount now payable";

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
        // The year parameter is unused, so a Paper return from any active year gets
        // PAPER_TOLERANCES.
        if (channel == SubmissionChannel.Paper) {
            return PAPER_TOLERANCES;
        }
        return TOLERANCES;
    }

    @Override
    protected String getLocator(String subCode) {
        return LOCATOR;
    }
}
