/*
 * Supplies the static tables the shared PAYE error mapper uses for the SAP compensation figure on
 * the original and amended P35, for every active tax year. The sub-code table is chosen by tax
 * year, and the tolerance map by channel and year. The same failure can therefore map to a
 * different message key or tolerance depending on when and how the return was submitted.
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

public class NICCompensationOnSAPMapper extends AbstractPAYEErrorMapper {
    private static final String[] RULE_NAMES = new String[] {
            "NICCompensationOnSAPRule",
            "/IRenvelope/EndOfYearReturn/P35/Summary/NIC/SAPcompensation",
            "/IRenvelope/EndOfYearReturn/P35Amended/Summary/NIC/SAPcompensation"
    };
    private static final ActiveTaxYear[] TAX_YEARS = TaxYear.ALL_ACTIVE;
    private static final String[][] ERROR_MAP_DATA = new String[][]{
            {"comp gt sap", "7580", "BR127.3"},
            {"format", "5012", "nonneg.amount"},
            {"maxvalue", "5012", "nonneg.amount"},
            {"minvalue", "5012", "nonneg.amount"},
            {"mandatory", "6010", "generic.6010"},
            {"blank", "5016", "generic.5016"}
    };
    /**
     * Identical to ERROR_MAP_DATA except the 'minvalue' row, which points at its own key instead
     * of 'nonneg.amount'.
     */
    private static final String[][] ERROR_MAP_DATA_1112 = new String[][]{
            {"comp gt sap", "7580", "BR127.3"},
            {"format", "5012", "nonneg.amount"},
            {"maxvalue", "5012", "nonneg.amount"},
            {"minvalue", "5012", "BR127.2"},
            {"mandatory", "6010", "generic.6010"},
            {"blank", "5016", "generic.5016"}
    };

    private static final String LOCATOR = "NIC compensation on SAP";

    private static Map<String, Tolerance> PAPER_TOLERANCES = new HashMap<String, Tolerance>();

    static {
        // Only the 'comp gt sap' sub-code gets a paper tolerance; every other sub-code is absent
        // from the map.
        PAPER_TOLERANCES.put("comp gt sap", Tolerance.DNA);
    }

    @Override
    protected Map<String, Tolerance> getTolerances(TaxYear year, SubmissionChannel channel) {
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
        // The channel argument is not consulted; only the year decides. For example, a year after
        // TAX_YEAR_1011 gets the 'minvalue' row with key 'BR127.2'. TAX_YEAR_1011 itself, or any
        // earlier year, gets 'nonneg.amount' for the same failure.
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
