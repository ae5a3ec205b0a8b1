/*
 * Serializable outcome of a tolerance check: QS2 and QS3 flags plus total discrepancy.
 */
package paye.tolerances;

import java.io.Serializable;

public interface ToleranceResult extends Serializable{
	boolean isToleratedAtQS2();
	double getTotalDiscrepancy();
	boolean isToleratedAtQS3();
}
