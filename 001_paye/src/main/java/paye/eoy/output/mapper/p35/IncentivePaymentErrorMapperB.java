/*
 * Maps IncentivePaymentRule errors, choosing between two error tables by tax year. The active
 * years start at TAX_YEAR_0809, and the table changes for years after TAX_YEAR_1011. It overrides
 * the channel-and-year form of getErrorMapData, not the argument-free one, and the locator is
 * fixed.
 */
package paye.eoy.output.mapper.p35;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * PAYE error data mapper for {@link paye.eoy.business.rule.IncentivePaymentRule}
 * for tax years from 2008/09 onwards
 *
 */
public class IncentivePaymentErrorMapperB extends AbstractPAYEErrorMapper {


    private static final String[] RULE_NAMES = new String[] {
            "IncentivePaymentRule" };

    /**
     * Years before those that TaxYear.since returns for TAX_YEAR_0809 are outside this mapper.
     */
    private static final ActiveTaxYear[] TAX_YEARS = TaxYear.since(TaxYear.TAX_YEAR_0809);

    /**
     * The maxvalue row holds only two entries, the sub-code and DO-NOT-MAP, instead of three like
     * the other rows.
     */
    private static final String[][] ERROR_MAP_DATA = new String[][] {
        {"max allowed", "7475", "BR137.3"},
        {"format", "5012", "nonneg.amount"},
        {"mandatory", "6010", "generic.6010"},
        {"blank", "5016", "generic.5016"},
        {"maxvalue", "DO-NOT-MAP"},
        {"minvalue", "5012", "nonneg.amount"}
    };

    /**
     * Matches ERROR_MAP_DATA row for row except minvalue, which gives BR137.2 instead of
     * nonneg.amount.
     */
    private static final String[][] ERROR_MAP_DATA_1112 = new String[][] {
        {"max allowed", "7475", "BR137.3"},
        {"format", "5012", "nonneg.amount"},
        {"mandatory", "6010", "generic.6010"},
        {"blank", "5016", "generic.5016"},
        {"maxvalue", "DO-NOT-MAP"},
        {"minvalue", "5012", "BR137.2"}
    };

    private static final String LOCATOR = "Incentive Payment";

    /* (non-Javadoc)
     * @see paye.eoy.output.mapper.PAYEErrorMapper#getRuleNames()
     */
    @Override
    public String[] getRuleNames() {
        return RULE_NAMES;
    }

    /* (non-Javadoc)
     * @see paye.eoy.output.mapper.AbstractPAYEErrorMapper#getActiveTaxYears()
     */
    @Override
    protected TaxYear[] getActiveTaxYears() {
        return TAX_YEARS;
    }

    //after 2010/11 the minvalue error maps to BR137.2 - different error data map

    /* (non-Javadoc)
     * @see paye.eoy.output.mapper.AbstractPAYEErrorMapper#getErrorMapData(paye.channel.SubmissionChannel, paye.multiyear.TaxYear)
     */
    @Override
    protected String[][] getErrorMapData(SubmissionChannel channel, TaxYear taxYear) {
        // The channel is ignored and only the year decides. A year for which
        // isAfter(TAX_YEAR_1011) is false, including TAX_YEAR_1011 itself if isAfter is strict,
        // gets the older table.
        if (taxYear.isAfter(TaxYear.TAX_YEAR_1011)) {
            return ERROR_MAP_DATA_1112;
        } else {
            return ERROR_MAP_DATA;
        }
    }

    /* (non-Javadoc)
     * @see paye.eoy.output.mapper.AbstractPAYEErrorMapper#getLocator(java.lang.String)
     */
    @Override
    protected String getLocator(String subCode) {
        return LOCATOR;
    }
}
