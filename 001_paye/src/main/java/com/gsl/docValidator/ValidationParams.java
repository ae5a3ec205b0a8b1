package com.gsl.docValidator;

/**
 * Parameters of one validation. The response parameters are one instance for the params' life.
 */
public class ValidationParams {

	private final ResponseParams responseParams = new ResponseParams();

	/**
	 * Zero or less means no limit.
	 */
	private int maxErrors = 100000;

	private boolean outputDeveloperMessages = false;

	public ResponseParams getResponseParams() {
		return responseParams;
	}

	public int getMaxErrors() {
		return maxErrors;
	}

	public void setMaxErrors(int maxErrors) {
		this.maxErrors = maxErrors;
	}

	public boolean getOutputDeveloperMessages() {
		return outputDeveloperMessages;
	}

	public void setOutputDeveloperMessages(boolean outputDeveloperMessages) {
		this.outputDeveloperMessages = outputDeveloperMessages;
	}
}
