/*
 * Maps the TotalTaxRule errors and the TotalTax summary elements of original and amended P35
 * returns. It uses one locator for every sub-code and picks a tolerance map by submission channel,
 * so only paper returns get a tolerance, and only for the bad total check.
 */
package paye.eoy.output.mapper.p14;

import java.util.HashMap;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

public class TotalTaxMapperB extends AbstractTotalTaxMapper {

    @Override
    protected String[][] getErrorMapData() {
        return new String[][] {
                {"format", "5012", "amount"},
                {"minvalue", "5012", "amount"},
                {"maxvalue", "5012", "amount"},
                {"bad total", "7440", "BR117.2"}
        };
    }

    /**
     * Stays empty, so channels other than paper get no tolerance for any sub-code.
     */
    protected static final Map<String, Tolerance> TOLERANCES =
        new HashMap<String, Tolerance>();

    protected static final Map<String, Tolerance> PAPER_TOLERANCES =
    new HashMap<String, Tolerance>();

    static {
        // Format, minvalue and maxvalue get no paper tolerance. Only the bad total check is
        // relaxed.
        PAPER_TOLERANCES.put("bad total", Tolerance.DNA);
    }

    @Override
    protected String getLocator(String subCode) {
        return "Total Tax";
    }

    @Override
    public String[] getRuleNames() {
        return new String[]{
                "TotalTaxRule",
                "/IRenvelope/EndOfYearReturn/P35/Summary/PAYE/TotalTax",
                "/IRenvelope/EndOfYearReturn/P35Amended/Summary/PAYE/TotalTax"
        };
    }

    /* (non-Javadoc)
     * @see paye.eoy.output.mapper.AbstractPAYEErrorMapper#getTolerances(paye.multiyear.TaxYear, paye.channel.SubmissionChannel)
     */
    @Override
    protected Map<String, Tolerance> getTolerances(TaxYear year, SubmissionChannel channel) {
        // Compares by identity with the Paper constant and ignores the year, so a null channel
        // gets the empty TOLERANCES map.
        return channel == SubmissionChannel.Paper ?
                PAPER_TOLERANCES :
                TOLERANCES;
    }
}
