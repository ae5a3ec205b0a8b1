/*
 * Category and earnings tables tied to TAX_YEAR_0607 by AggregationFactory. The earnings table is
 * the default sixteen pairs plus NNN with NYN in both directions, eighteen in all. Its category
 * table has the same rows as AggregationB's and is shared, package-visible, with AggregationD.
 */
package paye.eoy.bizrules.p14.aggregation;

import java.util.Map;

class AggregationC extends AbstractAggregation {
	
	/**
	 * Called from the superclass field initializer while each instance is built. Remember Y means
	 * the line is zero. A record with A=500, B=0, C=200 has state NYN, and that left state allows
	 * only one right state: NNN, where all three lines are non-zero.
	 */
	protected AggregationEarningsCombination[] getEarningsCombinations() {
		return new AggregationEarningsCombination[] {
				new AggregationEarningsCombination("NNN", "YYN"),
				new AggregationEarningsCombination("NNY", "YNN"),
				new AggregationEarningsCombination("NNY", "YNY"),
				new AggregationEarningsCombination("NYY", "YNN"),
				new AggregationEarningsCombination("NYY", "YNY"),
				new AggregationEarningsCombination("NNY", "YYN"),
				new AggregationEarningsCombination("NNN", "YNY"),
				new AggregationEarningsCombination("NNN", "YNN"),
				new AggregationEarningsCombination("NNN", "NYN"),
		
				new AggregationEarningsCombination("YYN", "NNN"),
				new AggregationEarningsCombination("YNN", "NNY"),
				new AggregationEarningsCombination("YNY", "NNY"),
				new AggregationEarningsCombination("YNN", "NYY"),
				new AggregationEarningsCombination("YNY", "NYY"),
				new AggregationEarningsCombination("YYN", "NNY"),
				new AggregationEarningsCombination("YNY", "NNN"),
				new AggregationEarningsCombination("YNN", "NNN"),
				new AggregationEarningsCombination("NYN", "NNN")
		};
	}
	
	/**
	 * Not private because AggregationD reuses this array as its own category table.
	 */
	static final AggregationNicCategoryCombination[] NIC_CATEGORY_COMBINATIONS_0607 = {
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
		return toMap(NIC_CATEGORY_COMBINATIONS_0607);
	}

}
