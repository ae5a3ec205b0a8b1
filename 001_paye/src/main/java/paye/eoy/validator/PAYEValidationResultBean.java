/*
 * Holds the outcome of one PAYE validation: the processing errors, their mapped response errors,
 * the QS2 and QS3 results, and the GovTalk header and IR envelope details. Each field but the
 * monetary discrepancy is set from outside. EOYValidatorProvider.createResult returns a new, empty
 * bean. Its processResult may then replace a stage's result with a zero-error QSResult when the
 * errors at that stage are all tolerated.
 */
package paye.eoy.validator;

import ericResponse.output.IREnvelopeDetails;
import ericResponse.output.error.EricResponseError;

import govtalk.header.GovTalkHeaderDetails;

import hmrc.validator.result.QSResult;

import java.math.BigDecimal;
import java.util.List;

import processingError.ProcessingError;

public class PAYEValidationResultBean implements PAYEValidationResult {

	private List<ProcessingError> processingErrors;
	private List<EricResponseError> ericResponseErrors;
	/**
	 * Null until set; PAYEValidationResultGenerator reads both stage results without a null check,
	 * so both must be set before it writes.
	 */
	private QSResult qs2Result;
	private QSResult qs3Result;
	/**
	 * It has no setter, so it stays zero for every result.
	 */
	private BigDecimal qs3MonetaryDiscrepancy = BigDecimal.ZERO;
	private GovTalkHeaderDetails govTalkHeaderDetails;
	private IREnvelopeDetails irEnvelopeDetails;

	public List<ProcessingError> getProcessingErrors() {
		return processingErrors;
	}

	public void setProcessingErrors(List<ProcessingError> processingErrors) {
		this.processingErrors = processingErrors;
	}

	public List<EricResponseError> getEricResponseErrors() {
		return ericResponseErrors;
	}

	public void setEricResponseErrors(List<EricResponseError> ericResponseErrors) {
		this.ericResponseErrors = ericResponseErrors;
	}

	public QSResult getQS2Result() {
		return qs2Result;
	}

	public void setQS2Result(QSResult qs2Result) {
		this.qs2Result = qs2Result;
	}

	public QSResult getQS3Result() {
		return qs3Result;
	}

	public void setQS3Result(QSResult qs3Result) {
		this.qs3Result = qs3Result;
	}

	public BigDecimal getQS3MonetaryDiscrepancy() {
		return qs3MonetaryDiscrepancy;
	}

	public GovTalkHeaderDetails getGovTalkHeaderDetails() {
		return govTalkHeaderDetails;
	}

	public void setGovTalkHeaderDetails(GovTalkHeaderDetails govTalkHeaderDetails) {
		this.govTalkHeaderDetails = govTalkHeaderDetails;
	}

	public IREnvelopeDetails getIrEnvelopeDetails() {
		return irEnvelopeDetails;
	}

	public void setIrEnvelopeDetails(IREnvelopeDetails irEnvelopeDetails) {
		this.irEnvelopeDetails = irEnvelopeDetails;
	}
}
