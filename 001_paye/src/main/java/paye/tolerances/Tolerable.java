/*
 * Declares what an error exposes for tolerance checks: tolerance, value and stage.
 */
package paye.tolerances;

import hmrc.bizrules.QualityStage;

public interface Tolerable {
	Tolerance getTolerance();
	Object getValueInError();
	QualityStage getStage();
}
