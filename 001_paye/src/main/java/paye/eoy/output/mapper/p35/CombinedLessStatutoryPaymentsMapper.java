/*
 * Maps errors for the combined amounts less net statutory payments recovered figure, from
 * TAX_YEAR_0809 on. Every accessor returns a shared static constant, and getLocator returns one
 * fixed label whatever the sub-code. The tolerance lookup depends only on the channel: paper
 * returns relax the bad total check, and other channels get an empty map.
 */
package paye.eoy.output.mapper.p35;

import java.util.HashMap;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

public class CombinedLessStatutoryPaymentsMapper extends AbstractPAYEErrorMapper {

    /**
     * Holds one rule name plus the CombinedLessStatutoryRecovered paths for both the original and
     * the amended P35 summary.
     */
    private static final String[] RULE_NAMES = new String[] {
            "CombinedLessStatutoryPaymentsRule",
            "/IRenvelope/EndOfYearReturn/P35/Summary/CombinedAmounts/CombinedLessStatutoryRecovered",
            "/IRenvelope/EndOfYearReturn/P35Amended/Summary/CombinedAmounts/CombinedLessStatutoryRecovered",
        };

    /**
     * Limits the mapper to the years TaxYear.since returns for TAX_YEAR_0809, so earlier years are
     * outside it.
     */
    private static final ActiveTaxYear[] TAX_YEARS = TaxYear.since(TaxYear.TAX_YEAR_0809);

    /**
     * Holds six rows. The bad total row has its own code 7465. The three amount checks share 5012
     * with the amount key, and the mandatory and blank rows use the generic keys.
     */
    private static final String[][] ERROR_MAP_DATA = new String[][] {
        {"bad total", "7465", "BR134.2"},
        {"format", "5012", "amount"},
        {"minvalue", "5012", "amount"},
        {"maxvalue", "5012", "amount"},
        {"mandatory", "6010", "generic.6010"},
        {"blank", "5016", "generic.5016"}
    };

    /**
     * Left empty, so a non-paper submission has no tolerance for any sub-code.
     */
    private static final Map<String, Tolerance> TOLERANCES =
        new HashMap<String, Tolerance>();

    private static final Map<String, Tolerance> PAPER_TOLERANCES =
        new HashMap<String, Tolerance>();
    static {
        // On paper, only a mismatch in the bad total check gets the DNA tolerance.
        PAPER_TOLERANCES.put("bad total", Tolerance.DNA);
    }

    /*
     * (non-Javadoc)
     *
     * @see paye.eoy.output.mapper.PAYEErrorMapper#getRuleNames()
     */
    @Override
    public String[] getRuleNames() {
        return RULE_NAMES;
    }

    /*
     * (non-Javadoc)
     *
     * @see paye.eoy.output.mapper.AbstractPAYEErrorMapper#getActiveTaxYears()
     */
    @Override
    protected TaxYear[] getActiveTaxYears() {
        return TAX_YEARS;
    }

    /*
     * (non-Javadoc)
     *
     * @see paye.eoy.output.mapper.AbstractPAYEErrorMapper#getErrorMapData()
     */
    @Override
    protected String[][] getErrorMapData() {
        return ERROR_MAP_DATA;
    }


    /* (non-Javadoc)
     * @see paye.eoy.output.mapper.AbstractPAYEErrorMapper#getTolerances(paye.multiyear.TaxYear, paye.channel.SubmissionChannel)
     */
    @Override
    protected Map<String, Tolerance> getTolerances(TaxYear year, SubmissionChannel channel) {
        // Picks by channel identity alone and ignores the year. A null channel therefore gets the
        // empty map.
        return channel == SubmissionChannel.Paper ?
            PAPER_TOLERANCES :
            TOLERANCES;
    }

    /*
     * (non-Javadoc)
     *
     * @see paye.eoy.output.mapper.AbstractPAYEErrorMapper#getLocator(java.lang.String)
     */
    @Override
    protected String getLocator(String subCode) {
        return LOCATOR;
    }

    /**
     * Declared after its use, which is fine because static fields are set at class initialisation,
     * before any instance call.
     */
    private static final String LOCATOR =
        "Combined Amounts LESS NET Statutory Payment Recovered";

}
