/*
 * Gives AbstractRecoveredMapper the SMP-specific rule identifiers, a single sub-code table and a
 * locator for the recovered SMP amount on the original and amended P35. Tax years and tolerances
 * are not overridden, so they come from the superclass. Unlike SAPRecoveredMapper, the table does
 * not vary by year.
 */
package paye.eoy.output.mapper.p35;

public class SMPRecoveredMapper extends AbstractRecoveredMapper {
    private static final String[] RULE_NAMES = new String[] {
           "SMPRecoveredRule",
           "/IRenvelope/EndOfYearReturn/P35/Summary/NIC/SMP",
           "/IRenvelope/EndOfYearReturn/P35Amended/Summary/NIC/SMP"
    };

    /**
     * Only 'bad total' and 'minvalue' carry SMP-specific keys; the remaining rows use the generic
     * keys.
     */
    private static final String[][] ERROR_MAP_DATA = new String[][]{
          {"bad total", "7340", "BR122.3"},
          {"format", "5012", "nonneg.amount"},
          {"maxvalue", "5012", "nonneg.amount"},
          {"minvalue", "5012", "BR32.2"},
          {"mandatory", "6010", "generic.6010"},
          {"blank", "5016", "generic.5016"}
    };
    private static final String LOCATOR = "SMP recovered";

    @Override
    public String[] getRuleNames() {
        return RULE_NAMES;
    }

    @Override
    protected String[][] getErrorMapData() {
        return ERROR_MAP_DATA;
    }

    @Override
    protected String getLocator(String subCode) {
        return LOCATOR;
    }
}
