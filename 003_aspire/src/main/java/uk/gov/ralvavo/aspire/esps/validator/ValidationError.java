package uk.gov.ralvavo.aspire.esps.validator;

import uk.gov.ralvavo.aspire.esps.validator.config.ValidationType;

/**
 * One error found by the {@link Validator}.
 */
public class ValidationError {

	private final ValidationType type;
	private final int number;
	private final String text;
	private final String location;

	/**
	 * @param location path of element local names, e.g. /GovTalkMessage/Body/IRenvelope
	 */
	public ValidationError(ValidationType type, int number, String text, String location) {
		this.type = type;
		this.number = number;
		this.text = text;
		this.location = location;
	}

	/**
	 * @return the name of the validation that raised the error, e.g. "SCHEMA"
	 */
	public String getType() {
		return type.toString();
	}

	public int getNumber() {
		return number;
	}

	public String getText() {
		return text;
	}

	public String getLocation() {
		return location;
	}
}
