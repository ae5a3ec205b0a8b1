/*
 * Configures error mapping for the P14 band from the LEL up to the earnings threshold, for the
 * years that TaxYear.until(TAX_YEAR_1011) yields. It names the single rule whose errors it handles
 * and maps that rule's sub-codes to error codes and message keys. It reports one fixed locator for
 * every sub-code. On the paper channel it tolerates the "6" and "ET to UEL zero" sub-codes as DNA.
 */
package paye.eoy.output.mapper.p14;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

public class EarningsLELtoETMapper extends AbstractPAYEErrorMapper {
    private static final String[] RULE_NAMES = {
            "EarningsLELtoETRule",
    };
    private static final ActiveTaxYear[] TAX_YEARS =
            TaxYear.until(TaxYear.TAX_YEAR_1011);
    /**
     * Three field-level sub-codes (format, not whole pounds, minvalue) share one message key, so
     * the key alone does not show which check failed. maxvalue points at a separate key.
     */
    private static final String[][] ERROR_MAP_DATA = {
            {"6", "7140", "BR27.4"},
            {"ET to UEL zero", "7140", "BR27.5"},
            {"format", "5012", "whole.nonneg.amount"},
            {"not whole pounds", "5012", "whole.nonneg.amount"},
            {"minvalue", "5012", "whole.nonneg.amount"},
            {"maxvalue", "5012", "BR27"},
    };

    private final static Map<String, Tolerance> PAPER_TOLERANCES = new HashMap<>();
    static {
        PAPER_TOLERANCES.put("ET to UEL zero", Tolerance.DNA);
        PAPER_TOLERANCES.put("6", Tolerance.DNA);
    }

    private static final String LOCATOR = "P14 Earnings above the LEL up to and including the earnings threshold (ET)";

    @Override
    protected TaxYear[] getActiveTaxYears() {
        return TAX_YEARS;
    }

    @Override
    protected String[][] getErrorMapData() {
        return ERROR_MAP_DATA;
    }

    @Override
    public String[] getRuleNames() {
        return RULE_NAMES;
    }

    @Override
    protected String getLocator(String subCode) {
        return LOCATOR;
    }

    @Override
    protected Map<String, Tolerance> getTolerances(
            TaxYear year, SubmissionChannel channel) {
        // Only paper gets the DNA entries. A null or any other channel falls through to the empty
        // map.
        if (channel == SubmissionChannel.Paper) {
            return PAPER_TOLERANCES;
        }
        return Collections.emptyMap();
    }
}
