/*
 * Extends the read side of HMRCValidationResult with setters, so the code that runs a validation
 * can fill in each part of the result as it is produced: errors, the results of two quality
 * stages, and header and envelope details.
 */
package hmrc.validator;

import ericResponse.output.IREnvelopeDetails;
import ericResponse.output.error.EricResponseError;

import govtalk.header.GovTalkHeaderDetails;

import hmrc.validator.result.HMRCValidationResult;
import hmrc.validator.result.QSResult;

import java.util.List;

import processingError.ProcessingError;

/**
 * An HMRC validation result as the delegate fills it.
 */
public interface HMRCValidationResultInterface extends HMRCValidationResult {

	public void setProcessingErrors(List<ProcessingError> processingErrors);

	public void setEricResponseErrors(List<EricResponseError> ericResponseErrors);

	/**
	 * The QS2 and QS3 results are set separately, each as its own QSResult.
	 */
	public void setQS2Result(QSResult qs2Result);

	public void setQS3Result(QSResult qs3Result);

	public void setGovTalkHeaderDetails(GovTalkHeaderDetails govTalkHeaderDetails);

	public void setIrEnvelopeDetails(IREnvelopeDetails irEnvelopeDetails);
}
