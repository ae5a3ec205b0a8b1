/*
 * Maps errors for the employer name in original and amended P35 returns. It has a fixed locator,
 * four sub-code rows, and a tolerance lookup that relaxes the leading-space check on paper and
 * leaves other channels to the base class.
 */
package paye.eoy.output.mapper.p35;

import java.util.HashMap;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

public class EmployerNameMapper extends AbstractPAYEErrorMapper {

    @Override
    protected TaxYear[] getActiveTaxYears() {
        return ACTIVE_TAX_YEARS;
    }

    public static final TaxYear[] ACTIVE_TAX_YEARS = TaxYear.ALL_ACTIVE;

    @Override
    protected String[][] getErrorMapData() {
        // Both the format row and the leading-space row map to 5012 and BR8.1, so they share a
        // code and key even though they are told apart by sub-code.
        return new String[][] {
                {"format", "5012", "BR8.1"},
                {"mandatory", "6010", "generic.6010"},
                {"blank", "5016", "generic.5016"},
                {"first character must not be a space", "5012", "BR8.1"},
        };
    }

    private static final Map<String, Tolerance> PAPER_TOLERANCES = new HashMap<String, Tolerance>();

    static {
        // On paper, only the leading-space check is relaxed. Format, mandatory and blank still
        // report.
        PAPER_TOLERANCES.put("first character must not be a space", Tolerance.DNA);
    }

    /* (non-Javadoc)
     * @see paye.eoy.output.mapper.AbstractPAYEErrorMapper#getTolerances(paye.multiyear.TaxYear, paye.channel.SubmissionChannel)
     */
    @Override
    protected Map<String, Tolerance> getTolerances(TaxYear year, SubmissionChannel channel) {
        // Paper is matched by identity and the year is not consulted on this branch.
        if (channel == SubmissionChannel.Paper) {
            return PAPER_TOLERANCES;
        } else {
            // Other channels keep whatever tolerances the base class gives for that year and
            // channel.
            return super.getTolerances(year, channel);
        }
    }


    @Override
    protected String getLocator(String subCode) {
        return "Employer Name";
    }

    @Override
    public String[] getRuleNames() {
        // Holds two element paths and the EmployerNameRule name, so errors under any of the three
        // are mapped here.
        return new String[] {
                "/IRenvelope/EndOfYearReturn/P35/EmployerDetails/EmployerName",
                "/IRenvelope/EndOfYearReturn/P35Amended/EmployerDetails/EmployerName",
                "EmployerNameRule"
        };
    }

}
