package bizrules;

import processingError.SimpleProcessingError;

/**
 * An error raised by a business rule: the rule's name, a subcode and the value in error. The
 * validator fills in the location of the element being read when the error is collected; the
 * original error is the DocumentError a rule took over, or null for an error of the rule's own.
 */
public class BusinessRuleError extends SimpleProcessingError {

	public BusinessRuleError(String ruleName, String subCode, Object valueInError) {
		super(ruleName, subCode, valueInError, null);
	}
}
