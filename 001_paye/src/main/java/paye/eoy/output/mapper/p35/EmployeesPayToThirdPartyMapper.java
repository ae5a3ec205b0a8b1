/*
 * Maps errors for question 5 on employees' pay to a third party. There is a base value check plus
 * follow-up checks on the income answer. The locator depends on the sub-code, and a paper
 * tolerance applies only to later tax years.
 */
package paye.eoy.output.mapper.p35;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

public class EmployeesPayToThirdPartyMapper extends AbstractPAYEErrorMapper {

    /**
     * Tolerances for different sub-codes
     */
    private static Map<String, Tolerance> PAPER_TOLERANCES = new HashMap<String, Tolerance>();
    static {
        // Only the "is inc no p14" sub-code is relaxed, and only under the paper and year
        // condition below.
        PAPER_TOLERANCES.put("is inc no p14", Tolerance.DNA);
    }

    @Override
    protected Map<String, Tolerance> getTolerances(TaxYear year, SubmissionChannel channel) {
        // Both conditions must hold. For example, a paper return for a year where
        // isAfter(TAX_YEAR_1011) is false falls through to the empty map.
        if (channel == SubmissionChannel.Paper && year.isAfter(TaxYear.TAX_YEAR_1011)) {
            return PAPER_TOLERANCES;
        } else {
            // Every other channel or year gets the immutable empty map from Collections, so no
            // sub-code is tolerated there.
            return Collections.emptyMap();
        }
    }

    @Override
    protected TaxYear[] getActiveTaxYears() {
        return ACTIVE_TAX_YEARS;
    }

    public static final TaxYear[] ACTIVE_TAX_YEARS = TaxYear.ALL_ACTIVE;

    @Override
    protected String[][] getErrorMapData() {
        // The value row checks the answer itself. The other four rows are follow-ups on the income
        // answer and use codes 5012 and 7260.
        return new String[][] {
                {"value", "5012", "BR106.1"},
                {"has inc invalid answer", "5012", "BR107.1"},
                {"is inc no p14", "7260", "BR107.2"},
                {"blank inc answered yes", "7260", "BR106.2"},
                {"has inc answered no", "7260", "BR107.?"}
        };
    }

    @Override
    protected String getLocator(String subCode) {
        // The sub-code is the receiver of equals, so it must not be null. Every sub-code except
        // value gets the part 2 label.
        if (subCode.equals("value")) {
            return "Q5 - Employees pay to third party";
        } else {
            //answered yes to q5 and could match/could not match
            return "Q5 part 2 - Employees pay to third party";
        }
    }

    @Override
    public String[] getRuleNames() {
        return new String[] {"EmployeesPayToThirdPartyRule"};
    }
}
