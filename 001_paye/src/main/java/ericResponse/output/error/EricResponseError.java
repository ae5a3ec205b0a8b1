package ericResponse.output.error;

import hmrc.bizrules.QualityStage;

import processingError.ProcessingError;

/**
 * An error as it goes into the response: the mapped detail and the error it came from.
 */
public interface EricResponseError {

	public ERErrorDetail getErrorDetail();

	public ProcessingError getProcessingError();

	/**
	 * The quality stage the error counts against.
	 */
	public QualityStage getStage();
}
