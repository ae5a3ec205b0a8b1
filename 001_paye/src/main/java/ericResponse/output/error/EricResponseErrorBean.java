/*
 * Pairs a mapped detail with the error it came from, storing both as given; getStage reads the
 * stage from the error's application data on each call, so it gives QS2 when the raising rule
 * recorded none.
 */
package ericResponse.output.error;

import hmrc.bizrules.AbstractHMRCBusinessRule;
import hmrc.bizrules.QualityStage;

import processingError.ProcessingError;

/**
 * The plain EricResponseError, counting against the stage its error was raised at.
 */
public class EricResponseErrorBean implements EricResponseError {

	private final ERErrorDetail errorDetail;
	private final ProcessingError processingError;

	public EricResponseErrorBean(ERErrorDetail errorDetail, ProcessingError processingError) {
		this.errorDetail = errorDetail;
		this.processingError = processingError;
	}

	public ERErrorDetail getErrorDetail() {
		return errorDetail;
	}

	public ProcessingError getProcessingError() {
		return processingError;
	}

	public QualityStage getStage() {
		return AbstractHMRCBusinessRule.getQualityStage(processingError);
	}
}
