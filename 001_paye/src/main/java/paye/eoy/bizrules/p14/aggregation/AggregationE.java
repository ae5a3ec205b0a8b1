package paye.eoy.bizrules.p14.aggregation;

import java.util.Map;

/**
 * Category table chosen by AggregationFactory from TAX_YEAR_1213 on, paired with AggregationD's
 * twenty-pair earnings table. Compared with AggregationC's table, it has no rows or partners for
 * F, G, H, K, S or V, so records of those categories never take part.
 */
class AggregationE extends AbstractAggregation {

	static final AggregationNicCategoryCombination[] NIC_CATEGORY_COMBINATIONS_1213 = {
		new AggregationNicCategoryCombination('A', "BDENORT"),
		new AggregationNicCategoryCombination('D', "BENORT"),
		new AggregationNicCategoryCombination('E', "BNORT"),
		new AggregationNicCategoryCombination('J', "QL"),
		new AggregationNicCategoryCombination('Q', "L"),
		new AggregationNicCategoryCombination('N', "BT"),
		new AggregationNicCategoryCombination('O', "BT"),
		new AggregationNicCategoryCombination('R', "BNT"),
		new AggregationNicCategoryCombination('T', "B")
	};

	protected Map<Character, AggregationNicCategoryCombination> getAggregationCases() {
		return toMap(NIC_CATEGORY_COMBINATIONS_1213);
	}

	protected AggregationEarningsCombination[] getEarningsCombinations() {
		return AggregationD.AGGREGATION_EARNINGS_COMBINATIONS;
	}
}
