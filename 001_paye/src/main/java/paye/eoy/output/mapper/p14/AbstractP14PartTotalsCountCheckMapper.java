/*
 * Shared base for P14PartTotalCountCheckRule mappers. It fixes the rule name, the "Total number of
 * P14s submitted" locator and the error table, and leaves the active tax years to subclasses.
 */
package paye.eoy.output.mapper.p14;

import paye.eoy.output.mapper.AbstractPAYEErrorMapper;

public abstract class AbstractP14PartTotalsCountCheckMapper extends AbstractPAYEErrorMapper {

    private static final String[] RULE_NAMES  = new String[] {
            "P14PartTotalCountCheckRule"
    };

    /**
     * bad count and minvalue share 7300 but carry different references. The mandatory row holds
     * only two strings: the sub-code and DO-NOT-MAP.
     */
    private static final String[][] ERROR_MAP_DATA = new String[][] {
            {"bad count",               "7300",     "BR48.2"},
            {"minvalue",                "7300",     "BR48.3"},
            {"format",                  "5012",     "BR48.1"},
            {"mandatory",               "DO-NOT-MAP"},
            {"blank",                   "5016",     "generic.5016"},
            {"count missing",           "6010",     "generic.6010"},
    };

    private static final String LOCATOR = "Total number of P14s submitted";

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
