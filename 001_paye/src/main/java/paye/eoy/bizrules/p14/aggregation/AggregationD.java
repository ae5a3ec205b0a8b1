package paye.eoy.bizrules.p14.aggregation;

import java.util.Map;

/**
 * Earnings table used by AggregationFactory for TAX_YEAR_0708 through TAX_YEAR_1112, also shared
 * with AggregationE. It takes the category table of AggregationC.
 */
class AggregationD extends AbstractAggregation {

	private static final AggregationNicCategoryCombination[] NIC_CATEGORY_COMBINATIONS_0708 = AggregationC.NIC_CATEGORY_COMBINATIONS_0607;

	/**
	 * AggregationC's eighteen pairs plus NNN with YYY in both directions. YYY, all three lines
	 * zero, is a left state only here and in AggregationE. Returned as the same static array by
	 * every call, not as a fresh copy.
	 */
	public static final AggregationEarningsCombination[] AGGREGATION_EARNINGS_COMBINATIONS = new AggregationEarningsCombination[] {
		new AggregationEarningsCombination("NNN", "YYN"),
		new AggregationEarningsCombination("NNY", "YNN"),
		new AggregationEarningsCombination("NNY", "YNY"),
		new AggregationEarningsCombination("NYY", "YNN"),
		new AggregationEarningsCombination("NYY", "YNY"),
		new AggregationEarningsCombination("NNY", "YYN"),
		new AggregationEarningsCombination("NNN", "YNY"),
		new AggregationEarningsCombination("NNN", "YNN"),
		new AggregationEarningsCombination("NNN", "NYN"),

		new AggregationEarningsCombination("NNN", "YYY"),

		new AggregationEarningsCombination("YYN", "NNN"),
		new AggregationEarningsCombination("YNN", "NNY"),
		new AggregationEarningsCombination("YNY", "NNY"),
		new AggregationEarningsCombination("YNN", "NYY"),
		new AggregationEarningsCombination("YNY", "NYY"),
		new AggregationEarningsCombination("YYN", "NNY"),
		new AggregationEarningsCombination("YNY", "NNN"),
		new AggregationEarningsCombination("YNN", "NNN"),
		new AggregationEarningsCombination("NYN", "NNN"),

		new AggregationEarningsCombination("YYY", "NNN")	
	};

	protected Map<Character, AggregationNicCategoryCombination> getAggregationCases() {
		return toMap(NIC_CATEGORY_COMBINATIONS_0708);
	}

	protected AggregationEarningsCombination[] getEarningsCombinations() {
		return AGGREGATION_EARNINGS_COMBINATIONS;
	}
}
