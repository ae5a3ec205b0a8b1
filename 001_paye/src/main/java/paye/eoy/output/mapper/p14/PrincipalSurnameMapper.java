/*
 * Maps format errors in the principal surname, raised by PrincipalSurnameRule, to one row for tax
 * years from TAX_YEAR_0809 onward. getTolerances returns the same map for every year and channel,
 * and nothing in the file adds to it.
 */
package paye.eoy.output.mapper.p14;

import java.util.HashMap;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

public class PrincipalSurnameMapper extends AbstractPAYEErrorMapper {

    /**
     * Begins at TAX_YEAR_0809, so earlier years fall outside this mapper.
     */
    public static final TaxYear[] ACTIVE_TAX_YEARS = TaxYear.since(TaxYear.TAX_YEAR_0809);

    @Override
    protected TaxYear[] getActiveTaxYears() {
        return ACTIVE_TAX_YEARS;
    }
 
    @Override
    protected String[][] getErrorMapData() {
       return new String[][] {
         { "format",                 "5012", "generic.5012" }
       };
    }

    @Override
    protected String getLocator(String subCode) {
       return "Principal Surname";
    }
    
    /**
     * No code here puts into this map, so getTolerances gives an empty map whatever the year or
     * channel.
     */
    private static Map<String, Tolerance> tolerances = new HashMap<String, Tolerance>();
    
    @Override
    protected Map<String, Tolerance> getTolerances(TaxYear year, SubmissionChannel channel) {        
        return tolerances;
    }

    @Override
    public String[] getRuleNames() {
        return new String[] { "PrincipalSurnameRule" };
    }
    
}
