package com.gsl.docValidator;

import java.util.List;

import processingError.ProcessingError;

/**
 * Turns the errors of a validated document into its result (and response).
 */
public interface ValidationDelegate {

	public ValidationResultInterface createResult(List<ProcessingError> processingErrors, ValidationParams params);
}
