/*
 * Read-only numeric limits for tolerance checks: a cap on type-two discrepancies, thresholds and
 * percentages.
 */
package paye.tolerances.parameters;

public interface ToleranceParameters {
	int getMaxNumberOfTypeTwoDiscrepancies();
	double getTotalDiscrepancyPercentageOfTotalPayableTolerance();
	double getTotalDescrepancyThreshold();
	double getTotalDiscrepancyTolerance();
	double getTypeTwoDiscrepancyTolerancePercentageOfP14Count();
}
