/*
 * Maps errors for tax deducted in previous employment(s) to error rows for every active tax year.
 * One sub-code, "taxable pay lt tax", is reported against the previous-pay field instead of the
 * tax field. Paper returns carry a DNA tolerance for "tax gt taxable pay". Other channels get a
 * tolerance map that is never filled.
 */
package paye.eoy.output.mapper.p14;

import java.util.HashMap;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

public class P14TaxDeductedinPreviousEmploymentMapper extends AbstractPAYEErrorMapper {

    private static final String LOCATOR = "P14 Tax deducted in previous employment(s)";
    public static final TaxYear[] ACTIVE_TAX_YEARS = TaxYear.ALL_ACTIVE;

    /**
     * Never filled, so non-paper submissions have no tolerated sub-codes.
     */
    private static Map<String, Tolerance> TOLERANCES = new HashMap<String, Tolerance>();
    private static Map<String, Tolerance> PAPER_TOLERANCES = new HashMap<String, Tolerance>();

    @Override
    protected TaxYear[] getActiveTaxYears() {
        return ACTIVE_TAX_YEARS;
    }

    @Override
    protected String[][] getErrorMapData() {
        return new String[][] {
            { "format",                 "5012", "nonneg.amount" },
            { "minvalue",               "5012", "BR38.2"        },
            { "maxvalue",               "5012", "nonneg.amount" },
            { "tax gt taxable pay",     "7190", "BR38.3"        },
            { "taxable pay lt tax",     "5012", "nonneg.amount" }
        };
    }

    @Override
    protected String getLocator(String subCode) {
        // The constant comes first in equals, so a null subCode gets LOCATOR instead of throwing.
        if ("taxable pay lt tax".equals(subCode)) {
            return "P14 Pay in previous employment(s)";
        } else {
            return LOCATOR;
        }
    }

    @Override
    protected Map<String, Tolerance> getTolerances(
        TaxYear year,
        SubmissionChannel channel
    ) {
        // The year argument is ignored; only the channel decides which map is returned.
        if (channel == SubmissionChannel.Paper) {
            return PAPER_TOLERANCES;
        } else {
            return TOLERANCES;
        }
    }

    static {
        // Only the paper map is filled; TOLERANCES stays empty.
        PAPER_TOLERANCES.put("tax gt taxable pay", Tolerance.DNA);
    }

    @Override
    public String[] getRuleNames() {
        // Mixes a plain rule name with an XPath for the amended P14 tax element. Both map through
        // the same rows.
        return new String[] {
            "TaxInPrevEmpRule",
            "/IRenvelope/EndOfYearReturn/P14Amended/PayAndTax/PrevEmp/Tax"
        };
    }

}
