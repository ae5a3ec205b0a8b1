package paye.eoy.bizrules.p14.aggregation;

import paye.eoy.bizrules.p14.nic.AbstractNICsRule;
import paye.eoy.types.Nic;

/**
 * Base of the earnings rules that are waived for aggregated earnings. At the end of each P14 its
 * NICs tables are checked one by one with processRule(Nic), unless together they are an
 * aggregation case of the tax year (see {@link AggregationFactory}): then a line may be zero in one
 * table because the earnings were reported in another.
 */
public abstract class AbstractAggregationRule extends AbstractNICsRule {

  /**
   * Checks one NICs table of a P14 that is no aggregation case.
   */
  protected abstract void processRule(Nic nic);

  @Override
  protected String[] getInvocationPoints() {
    return P14_PATHS;
  }

  @Override
  public void processRule() {
    Nic[] nics = getNics();
    if (!AggregationFactory.getInstance(getTaxYear()).isAggregation(nics)) {
      for (Nic nic : nics) {
        processRule(nic);
      }
    }
  }
}
