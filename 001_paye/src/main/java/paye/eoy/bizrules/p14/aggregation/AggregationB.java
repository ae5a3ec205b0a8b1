/*
 * Category table tied to TAX_YEAR_0506 by AggregationFactory, with the inherited sixteen-pair
 * earnings table. Compared with AggregationA, it adds left rows for D, E, F and T. It also adds B
 * and T as partners, so a category A record may now aggregate with eleven categories.
 */
package paye.eoy.bizrules.p14.aggregation;

import java.util.Map;

class AggregationB extends AbstractAggregation {

	private static final AggregationNicCategoryCombination[] NIC_CATEGORY_COMBINATIONS_0506 = {
			new AggregationNicCategoryCombination('A', "BDEFGHKNORT"),
			new AggregationNicCategoryCombination('D', "BEGHKNORT"),
			new AggregationNicCategoryCombination('E', "BFGHKNORT"),
			new AggregationNicCategoryCombination('F', "BDGHKNORT"),
			new AggregationNicCategoryCombination('G', "BKNRT"),
			new AggregationNicCategoryCombination('J', "QLSV"),
			new AggregationNicCategoryCombination('Q', "LSV"),
			new AggregationNicCategoryCombination('L', "SV"),
			new AggregationNicCategoryCombination('N', "BHT"),
			new AggregationNicCategoryCombination('O', "BGKT"),
			new AggregationNicCategoryCombination('R', "BHNT"),
			new AggregationNicCategoryCombination('S', "V"),
			new AggregationNicCategoryCombination('T', "B")
	};

	protected Map<Character, AggregationNicCategoryCombination> getAggregationCases() {
		return toMap(NIC_CATEGORY_COMBINATIONS_0506);
	}

}
