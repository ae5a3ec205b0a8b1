package paye.eoy.validator;

import hmrc.validator.HMRCValidationResultInterface;

/**
 * The result of a PAYE validation: accepted when both quality stages have no errors.
 */
public interface PAYEValidationResult extends HMRCValidationResultInterface {
}
