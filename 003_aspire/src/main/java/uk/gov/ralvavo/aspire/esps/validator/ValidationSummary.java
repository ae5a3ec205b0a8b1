package uk.gov.ralvavo.aspire.esps.validator;

import java.util.List;

/**
 * The outcome of one validation: the errors found, an empty list when the submission is valid.
 */
public class ValidationSummary {

	private final List<ValidationError> processingErrors;

	public ValidationSummary(List<ValidationError> processingErrors) {
		this.processingErrors = processingErrors;
	}

	public List<ValidationError> getProcessingErrors() {
		return processingErrors;
	}
}
