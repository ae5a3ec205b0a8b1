/*
 * Maps format errors on the Country element of original and amended P14 addresses to error data.
 * The only sub-code is "format", and it is tolerated only for non-paper returns after
 * TAX_YEAR_1011.
 */
package paye.eoy.output.mapper.p14;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

public class P14CountryMapper extends AbstractPAYEErrorMapper {

    public static final TaxYear[] ACTIVE_TAX_YEARS = TaxYear.ALL_ACTIVE;
    private static Map<String, Tolerance> TOLERANCES = new HashMap<String, Tolerance>();
    
    static {
        TOLERANCES.put("format", Tolerance.DNA);
    }

    @Override
    protected TaxYear[] getActiveTaxYears() {
        return ACTIVE_TAX_YEARS;
    }

    @Override
    protected String[][] getErrorMapData() {
        return new String[][] { { "format", "5012", "generic.5012" } };
    }

    @Override
    protected Map<String, Tolerance> getTolerances(TaxYear taxYear, SubmissionChannel channel) {
        // Here paper returns get no tolerance: for example, a paper return for TAX_YEAR_1112 gets
        // the empty map, while a non-paper return for the same year gets TOLERANCES.
        if (channel != SubmissionChannel.Paper && taxYear.isAfter(TaxYear.TAX_YEAR_1011))
            return TOLERANCES;
        return Collections.emptyMap();
    }
    
    @Override
    protected String getLocator(String subCode) {
        return "P14 Country";
    }

    @Override
    public String[] getRuleNames() {
        return new String[] { "/IRenvelope/EndOfYearReturn/P14/Address/Country",
                "/IRenvelope/EndOfYearReturn/P14Amended/Address/Country" };
    }
}
