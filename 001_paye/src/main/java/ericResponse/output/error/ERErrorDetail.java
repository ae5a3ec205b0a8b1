/*
 * Mutable holder for the response fields of one mapped error; every string starts empty and the
 * type starts as business, so an unset field is written as empty text, never null.
 */
package ericResponse.output.error;

/**
 * What an error becomes in the response: its number (code), message key, type, text and
 * location.
 */
public class ERErrorDetail {

	private String locator = "";
	private String code = "";
	private String brCode = "";
	private EricErrorType errorType = EricErrorType.business;
	private String messageText = "";

	public String getLocator() {
		return locator;
	}

	public void setLocator(String locator) {
		this.locator = locator;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getBRCode() {
		return brCode;
	}

	public void setBRCode(String brCode) {
		this.brCode = brCode;
	}

	public EricErrorType getErrorType() {
		return errorType;
	}

	public void setErrorType(EricErrorType errorType) {
		this.errorType = errorType;
	}

	public String getMessageText() {
		return messageText;
	}

	public void setMessageText(String messageText) {
		this.messageText = messageText;
	}

	@Override
	public String toString() {
		// For example code 6010, an empty brCode, locator /a/b and text Bad give "6010  [/a/b]
		// Bad", with two spaces.
		return code + " " + brCode + " [" + locator + "] " + messageText;
	}
}
