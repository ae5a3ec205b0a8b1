package com.gsl.docValidator;

import java.util.List;

import processingError.ProcessingError;

/**
 * The outcome of validating one document.
 */
public interface ValidationResultInterface {

	/**
	 * Every error collected, mapped or not.
	 */
	public List<ProcessingError> getProcessingErrors();
}
