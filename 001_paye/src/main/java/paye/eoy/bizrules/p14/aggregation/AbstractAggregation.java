/*
 * Decides whether a set of NIC records contains an aggregation. That is a pair where one record's
 * category and its three-line zero pattern match a category table supplied by a subclass and an
 * earnings state table. getState reduces each record to a three-letter Y/N code. Records are
 * grouped by category, and the earnings table is grouped by left state at construction.
 * isAggregation tries each record as the left side and stops at the first one that has a partner
 * of an allowed category in an allowed right state.
 */
package paye.eoy.bizrules.p14.aggregation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import paye.eoy.bizrules.helpers.BigDecimalUtil;
import paye.eoy.types.Nic;

abstract class AbstractAggregation implements Aggregation {
	/**
	 * Default state pairs: the second eight are the first eight with left and right swapped.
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
		
				new AggregationEarningsCombination("YYN", "NNN"),
				new AggregationEarningsCombination("YNN", "NNY"),
				new AggregationEarningsCombination("YNY", "NNY"),
				new AggregationEarningsCombination("YNN", "NYY"),
				new AggregationEarningsCombination("YNY", "NYY"),
				new AggregationEarningsCombination("YYN", "NNY"),
				new AggregationEarningsCombination("YNY", "NNN"),
				new AggregationEarningsCombination("YNN", "NNN")
		};

		
	}

	/**
	 * One row of a category table: a left category and the categories it may aggregate with. Each
	 * character of rightString becomes one entry, so an empty string gives a row that never
	 * matches.
	 */
	protected static class AggregationNicCategoryCombination {
		private final Character leftCategory;
		private final Character[] rightCategories;
		public Character[] getRightCategories() {
			return rightCategories;
		}
		
		public Character getLeftCategory() {
			return leftCategory;
		}

		public AggregationNicCategoryCombination(char leftCategory, String rightString) {
			this.leftCategory = new Character(leftCategory);
			char[] chars = rightString.toCharArray();
			rightCategories = new Character[rightString.length()];
			for (int i = 0; i < chars.length; i++) {
				rightCategories[i] = new Character(chars[i]);
			}			
		}
	}
	
	protected static class AggregationEarningsCombination {
		private final String leftState;
		private final String rightState;
		public String getLeftState() {
			return leftState;
		}
		

		public String getRigthState() {
			return rightState;
		}

		public AggregationEarningsCombination(String leftState, String rightState) {
			this.leftState = leftState;
			this.rightState = rightState;
		}
	}
	
	/**
	 * Built during construction from the overridable getEarningsCombinations, so an override runs
	 * before the subclass's own instance fields are set and must not read them. Maps each left
	 * state to its list of allowed pairs.
	 */
	private final Map EARNING_COMBINATIONS = toMapOfCollections(getEarningsCombinations());
	
	/**
	 * Returns one letter per contribution line, in the order A, B, C: Y when the line equals zero
	 * by compareTo (so 0.00 counts), N otherwise. For example, A=0, B=35.10, C=0 gives YNY. A null
	 * line throws NullPointerException.
	 */
	private String getState(Nic nic) {
		
		class SateGenerator {
			private final StringBuffer state = new StringBuffer();
			
			public void add(boolean value) {
				if (value) 
					state.append("Y");
				else
					state.append("N");
			}
			
			public String toString() {
				return state.toString();
			}
		}
		
		SateGenerator sateGenerator = new SateGenerator();

		sateGenerator.add(nic.getContributionLineA().compareTo(BigDecimalUtil.ZERO) == 0);
		sateGenerator.add(nic.getContributionLineB().compareTo(BigDecimalUtil.ZERO) == 0);
		sateGenerator.add(nic.getContributionLineC().compareTo(BigDecimalUtil.ZERO) == 0);
		
		return sateGenerator.toString();
	}
	
	protected abstract Map<Character, AggregationNicCategoryCombination> getAggregationCases();
	
	/**
	 * Several pairs may share one left state; in the default table NNY yields three allowed right
	 * states: YNN, YNY and YYN.
	 */
	private static Map toMapOfCollections(AggregationEarningsCombination[] stateTableArray) {
		Map result = new HashMap();
		for (int i = 0; i < stateTableArray.length; i++) {
			AggregationEarningsCombination element = stateTableArray[i];
			String state = element.leftState;
			Collection c = (Collection) result.get(state);
			if (c == null) {
				result.put(state, c = new ArrayList());
			}
			c.add(element);
		}
		return result;      
	}

	private static Map toMapOfCollections(Nic[] nics) {
		Map result = new HashMap();
		for (int i = 0; i < nics.length; i++) {
			Nic element = nics[i];
			Character niCategory = element.getNiCategory();
			Collection c = (Collection) result.get(niCategory);
			if (c == null) {
				result.put(niCategory, c = new ArrayList());
			}
			c.add(element);
		}
		return result;      
	}

	/**
	 * A repeated left category keeps the last row.
	 */
	protected static Map<Character, AggregationNicCategoryCombination> toMap(AggregationNicCategoryCombination[] aggregationCase) {
		Map<Character, AggregationNicCategoryCombination> result = new HashMap<Character, AggregationNicCategoryCombination>();
		for (int i = 0; i < aggregationCase.length; i++) {
			AggregationNicCategoryCombination element = aggregationCase[i];
			result.put(element.leftCategory, element);
		}
		return result;      
	}

	/**
	 * An empty array returns false. Example with AggregationA: a category A record in state NNY
	 * and a category D record in state YNN. NNY allows YNN and A allows D, so the result is true.
	 */
	public boolean isAggregation(Nic[] nicArray) {
		final Map nics = toMapOfCollections(nicArray);
		
		class CheckAggregation {
			
			public boolean isAgregationCase(Nic leftNic) {
				boolean result = false;
				// Both checks must pass first, since the lookups in
				// isProvideNicsInAllowableRightStates would otherwise return null and fail.
				if (EARNING_COMBINATIONS.containsKey(getState(leftNic))) {
					if (getAggregationCases().containsKey(leftNic.getNiCategory())) {
						result = isProvideNicsInAllowableRightStates(leftNic);
					}
				}
				return result;
			}

			private boolean isProvideNicsInAllowableRightStates(Nic leftNic) {
				String leftState = getState(leftNic);
				Map aggregationCases = AbstractAggregation.this.getAggregationCases();
				Collection allowableStates = (Collection) EARNING_COMBINATIONS.get(leftState);
				
				AggregationNicCategoryCombination agregationCase = (AggregationNicCategoryCombination) aggregationCases.get(leftNic.getNiCategory());
				
				Character[] allowableCategories = agregationCase.getRightCategories();
				boolean result = false;
				// Walks allowed categories, then that category's records, then allowed right
				// states; all three loops stop at the first match.
				for (int i = 0; i < allowableCategories.length && !result; i++) {
					if (nics.containsKey(allowableCategories[i])) {
						Collection rightNics = (Collection) nics.get(allowableCategories[i]);
						Iterator iter = rightNics.iterator();
						while (iter.hasNext() && !result) {
							Nic rightNic = (Nic) iter.next();
							String rightState = getState(rightNic);
							Iterator iterator = allowableStates.iterator();
							while (iterator.hasNext() && !result) {
								AggregationEarningsCombination stateTable = (AggregationEarningsCombination)iterator.next();
								result = stateTable.rightState.equals(rightState);
								
							}
						}
					}
				}
				return result;
			}
		}

		CheckAggregation checkAggregation = new CheckAggregation();
		
		boolean result = false;
		for (int i = 0; i < nicArray.length && !result; i++) {
			result = checkAggregation.isAgregationCase(nicArray[i]); 
		}
		
		return result;
	}

}
