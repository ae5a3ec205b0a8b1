/*
 * Exposes the result of a tolerance check over a set of errors.
 */
package paye.tolerances.validator;

import paye.tolerances.ToleranceResult;

public interface ToleranceValidator {
	ToleranceResult getToleranceResult();
}
