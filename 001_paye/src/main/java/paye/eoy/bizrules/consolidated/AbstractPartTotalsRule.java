package paye.eoy.bizrules.consolidated;

import paye.eoy.bizrules.AbstractPAYEBusinessRule;
import paye.eoy.bizrules.helpers.BigDecimalUtil;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * A return carrying both part totals and a P35: the part total at getPartTotalPaths() must equal
 * the P35 amount at getP35Paths(). The check runs at the end of the return, when both are known.
 */
public abstract class AbstractPartTotalsRule extends AbstractPAYEBusinessRule {

    public static final String BAD_TOTAL = "bad total";

    private final String[] subcodes = {BAD_TOTAL};

    private String partTotal;

    private String p35Total;

    /**
     * @return the part totals elements, original and amended
     */
    protected abstract String[] getPartTotalPaths();

    /**
     * @return the P35 elements, original and amended
     */
    protected abstract String[] getP35Paths();

    public String[] getSubcodes() {
        return subcodes;
    }

    public void setPartTotal(String value) {
        partTotal = value;
    }

    public void setP35Total(String value) {
        p35Total = value;
    }

    public void processRule() {
        if (partTotal != null && p35Total != null
                && BigDecimalUtil.toBigDecimal(partTotal).compareTo(BigDecimalUtil.toBigDecimal(p35Total)) != 0) {
            raiseError(BAD_TOTAL, partTotal);
        }
    }

    protected String[] getInvocationPoints() {
        return new String[] {"/IRenvelope/EndOfYearReturn"};
    }

    protected ActiveTaxYear[] getApplicableTaxYears() {
        return TaxYear.ALL_ACTIVE;
    }

    protected void initializeValueBindings() {
        for (String path : getPartTotalPaths()) {
            getValueBinder().add(path, "partTotal");
        }
        for (String path : getP35Paths()) {
            getValueBinder().add(path, "p35Total");
        }
    }

    protected void initializeEventBindings() {
    }
}
