/*
 * Contract for deciding whether NIC records form an aggregation.
 */
package paye.eoy.bizrules.p14.aggregation;

import paye.eoy.types.Nic;

public interface Aggregation {

	boolean isAggregation(Nic[] nics);

}
