/*
 * Immutable holder of the numeric limits for one tolerance set; the values are fixed at
 * construction and only read back. The class is package-private, so code outside this package sees
 * it only through the ToleranceParameters interface.
 */
package paye.tolerances.parameters;

class ToleranceParametersImpl implements ToleranceParameters {
	
	private final int    maxNumberOfTypeTwoDiscrepancies;
	private final double totalDiscrepancyTolerance;
	private final double totalDiscrepancyPercentageOfTotalPayableTolerance;
	private final double totalDescrepancyThreshold;
	private final double typeTwoDiscrepancyTolerancePercentageOfP14Count;
	
	/**
	 * Arguments are positional and differ from the field order: count, percentage of total
	 * payable, threshold, tolerance, then percentage of P14 count; swapping two doubles still
	 * compiles, so callers must match this order.
	 */
	public ToleranceParametersImpl(      
			int maxNumberOfTypeTwoDiscrepancies, 
			double totalDiscrepancyPercentageOfTotalPayableTolerance,
			double totalDescrepancyThreshold, 
			double totalDiscrepancyTolerance, 
			double typeTwoDiscrepancyTolerancePercentageOfP14Count) {

		this.maxNumberOfTypeTwoDiscrepancies = maxNumberOfTypeTwoDiscrepancies;
		
		this.totalDiscrepancyPercentageOfTotalPayableTolerance = 
			totalDiscrepancyPercentageOfTotalPayableTolerance;
		
		this.totalDescrepancyThreshold = totalDescrepancyThreshold;
		
		this.totalDiscrepancyTolerance = totalDiscrepancyTolerance;
		
		this.typeTwoDiscrepancyTolerancePercentageOfP14Count = 
			typeTwoDiscrepancyTolerancePercentageOfP14Count;
	}


	public int getMaxNumberOfTypeTwoDiscrepancies() {
		return this.maxNumberOfTypeTwoDiscrepancies;
	}

	public double getTotalDiscrepancyPercentageOfTotalPayableTolerance() {
		return this.totalDiscrepancyPercentageOfTotalPayableTolerance;
	}

	public double getTotalDescrepancyThreshold() {
		return this.totalDescrepancyThreshold;
	}

	public double getTotalDiscrepancyTolerance() {
		return this.totalDiscrepancyTolerance;
	}

	public double getTypeTwoDiscrepancyTolerancePercentageOfP14Count() {
		return this.typeTwoDiscrepancyTolerancePercentageOfP14Count;
	}	
}
