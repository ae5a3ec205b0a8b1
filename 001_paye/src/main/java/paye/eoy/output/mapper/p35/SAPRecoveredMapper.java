/*
 * Gives AbstractRecoveredMapper the SAP-specific rule identifiers, sub-code tables and locator for
 * the recovered SAP amount on the original and amended P35. It does not override
 * getActiveTaxYears, so its years come from the superclass. It chooses between two sub-code tables
 * by tax year.
 */
package paye.eoy.output.mapper.p35;

import paye.channel.SubmissionChannel;
import paye.multiyear.TaxYear;

public class SAPRecoveredMapper extends AbstractRecoveredMapper {
    private static final String[] RULE_NAMES = new String[] {
            "SAPRecoveredRule",
            "/IRenvelope/EndOfYearReturn/P35/Summary/NIC/SAP",
            "/IRenvelope/EndOfYearReturn/P35Amended/Summary/NIC/SAP"
    };
    private static final String[][] ERROR_MAP_DATA = new String[][]{
            {"bad total", "7410", "BR126.3"},
            {"format", "5012", "nonneg.amount"},
            {"maxvalue", "5012", "nonneg.amount"},
            {"minvalue", "5012", "BR34.2"},
            {"mandatory", "6010", "generic.6010"},
            {"blank", "5016", "generic.5016"}
    };
    /**
     * Same rows as ERROR_MAP_DATA, but 'minvalue' uses 'BR126.2' instead of 'BR34.2'.
     */
    private static final String[][] ERROR_MAP_DATA_1112 = new String[][]{
            {"bad total", "7410", "BR126.3"},
            {"format", "5012", "nonneg.amount"},
            {"maxvalue", "5012", "nonneg.amount"},
            {"minvalue", "5012", "BR126.2"},
            {"mandatory", "6010", "generic.6010"},
            {"blank", "5016", "generic.5016"}
    };
    private static final String LOCATOR = "SAP recovered";

    @Override
    public String[] getRuleNames() {
        return RULE_NAMES;
    }

    @Override
    protected String[][] getErrorMapData(SubmissionChannel channel, TaxYear taxYear) {
        // Only the year matters, and the channel argument is ignored. For a 1011 return,
        // 'minvalue' maps to 'BR34.2'; for any year after it, the same failure maps to 'BR126.2'.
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
