package paye.eoy.bizrules.p14.parttotals;

import paye.eoy.bizrules.qs3.AbstractTotalRule;
import paye.eoy.types.SubmissionType;

/**
 * The total of contributions in the part totals of a P14 part submission must equal the sum of the
 * contributions payable (Both) of the NICs tables of its P14s that are included.
 */
public abstract class AbstractTotalContributions extends AbstractTotalRule {

    private static final String[] PART_TOTAL_PATHS = {
        "/IRenvelope/EndOfYearReturn/PartTotals/TotalContributions",
        "/IRenvelope/EndOfYearReturn/PartTotalsAmended/TotalContributions"
    };

    public AbstractTotalContributions() {
        setRuleName("TotalContributionsRule");
    }

    @Override
    protected String[] getInvocationPoints() {
        return PART_TOTAL_PATHS;
    }

    @Override
    protected SubmissionType[] getActiveSubmissionTypes() {
        return new SubmissionType[] {SubmissionType.P14PART};
    }

    @Override
    protected void initializeValueBindings() {
        getValueBinder().add("/IRenvelope/EndOfYearReturn/P14/NICs/Both", "value");
        getValueBinder().add("/IRenvelope/EndOfYearReturn/P14Amended/NICs/Both", "value");
        for (String path : PART_TOTAL_PATHS) {
            getValueBinder().add(path, "suppliedTotal");
        }
    }

    @Override
    protected void initializeErrorBindings() {
        for (String path : PART_TOTAL_PATHS) {
            getErrorBinder().add(path, "handleError");
        }
    }
}
