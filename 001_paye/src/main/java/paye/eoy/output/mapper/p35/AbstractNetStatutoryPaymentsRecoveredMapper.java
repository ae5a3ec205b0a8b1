/*
 * Base class for the net statutory payments recovered mapper. It fixes the rule names, the error
 * table and the tolerances, and leaves the active tax years and the locator to be supplied
 * elsewhere. Tolerances depend only on the channel: paper returns relax the bad total check, and
 * every other channel gets none.
 */
package paye.eoy.output.mapper.p35;

import java.util.HashMap;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

/**
 * PAYE error data mapper for Net Statutory Payments Recovered
 *
 */
public abstract class AbstractNetStatutoryPaymentsRecoveredMapper extends AbstractPAYEErrorMapper {

    /**
     * Holds one rule name plus the NetStatutoryPaymentsRecovered paths under CombinedAmounts in
     * the original and amended P35.
     */
    private static final String[] RULE_NAMES = new String[] {
            "NetStatutoryPaymentsRecoveredRule",
            "/IRenvelope/EndOfYearReturn/P35/Summary/CombinedAmounts/NetStatutoryPaymentsRecovered",
            "/IRenvelope/EndOfYearReturn/P35Amended/Summary/CombinedAmounts/NetStatutoryPaymentsRecovered",
    };

    /**
     * The bad total row comes first with its own code and key. The amount checks share 5012 and
     * the amount key, and the mandatory and blank rows use generic keys.
     */
    private static final String[][] ERROR_MAP_DATA = new String[][] {
        {"bad total", "7435", "BR130.2"},
        {"format", "5012", "amount"},
        {"minvalue", "5012", "amount"},
        {"maxvalue", "5012", "amount"},
        {"mandatory", "6010", "generic.6010"},
        {"blank", "5016", "generic.5016"}
    };

    /**
     * Never filled, so channels other than paper map to an empty tolerance map.
     */
    private static final Map<String, Tolerance> TOLERANCES =
        new HashMap<String, Tolerance>();

    private static final Map<String, Tolerance> PAPER_TOLERANCES =
        new HashMap<String, Tolerance>();
    static {
        // Only the bad total sub-code is relaxed on paper. Sub-codes not in this map get no
        // tolerance.
        PAPER_TOLERANCES.put("bad total", Tolerance.DNA);
    }

    /* (non-Javadoc)
     * @see paye.eoy.output.mapper.PAYEErrorMapper#getRuleNames()
     */
    @Override
    public String[] getRuleNames() {
        return RULE_NAMES;
    }

    /* (non-Javadoc)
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
        // Paper is matched by identity and the year argument is unused, so every tax year gets the
        // same map.
        return channel == SubmissionChannel.Paper ?
            PAPER_TOLERANCES :
            TOLERANCES;
    }

}
