package com.gsl.docValidator;

/**
 * How the validation response is written: inside a GovTalk envelope (the default) or bare, and
 * the text the envelope gives a failed submission.
 */
public class ResponseParams {

	private boolean generateGovTalkEnvelope = true;
	private String failureMessage = "Your submission failed due to validation errors.";

	public boolean getGenerateGovTalkEnvelope() {
		return generateGovTalkEnvelope;
	}

	public void setGenerateGovTalkEnvelope(boolean generateGovTalkEnvelope) {
		this.generateGovTalkEnvelope = generateGovTalkEnvelope;
	}

	public String getFailureMessage() {
		return failureMessage;
	}

	public void setFailureMessage(String failureMessage) {
		this.failureMessage = failureMessage;
	}
}
