/*
 * Category table tied to TAX_YEAR_0405 by AggregationFactory, with the inherited sixteen-pair
 * earnings table. For example, a category A record may aggregate with one in D, F, H, N or R. A
 * category with no row, such as D, is never tried as the left side.
 */
package paye.eoy.bizrules.p14.aggregation;

import java.util.Map;

class AggregationA extends AbstractAggregation {

	private static final AggregationNicCategoryCombination[] NIC_CATEGORY_COMBINATIONS_0405 = {
			new AggregationNicCategoryCombination('A', "DFHNR"),
			new AggregationNicCategoryCombination('G', "K"),
			new AggregationNicCategoryCombination('J', "QLSV"),
			new AggregationNicCategoryCombination('Q', "LSV"),
			new AggregationNicCategoryCombination('L', "SV"),
			new AggregationNicCategoryCombination('N', "H"),
			new AggregationNicCategoryCombination('O', "GK"),
			new AggregationNicCategoryCombination('R', "HN"),
			new AggregationNicCategoryCombination('S', "V")
	};

	protected Map<Character, AggregationNicCategoryCombination> getAggregationCases() {
		return toMap(NIC_CATEGORY_COMBINATIONS_0405);
	}

}
