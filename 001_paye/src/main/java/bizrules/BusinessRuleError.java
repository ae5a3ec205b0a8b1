package bizrules;

import processingError.AbstractProcessingError;
import processingError.Location;

/**
 * An error raised by a business rule: the rule's name, a subcode and the value in error. The
 * validator fills in the location of the element being read when the error is collected.
 */
public class BusinessRuleError extends AbstractProcessingError {

	private final String ruleName;
	private final String subCode;
	private final Object valueInError;
	private String xpathLocation;
	private Object extraInfo;
	private Object originalError;

	public BusinessRuleError(String ruleName, String subCode, Object valueInError) {
		super((Location) null);
		this.ruleName = ruleName;
		this.subCode = subCode;
		this.valueInError = valueInError;
	}

	public String getRuleName() {
		return ruleName;
	}

	public String getSubCode() {
		return subCode;
	}

	public Object getValueInError() {
		return valueInError;
	}

	public String getXPathLocation() {
		return xpathLocation;
	}

	public void setXPathLocation(String xpathLocation) {
		this.xpathLocation = xpathLocation;
	}

	public Object getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(Object extraInfo) {
		this.extraInfo = extraInfo;
	}

	/**
	 * The DocumentError a rule took over, or null for an error of the rule's own.
	 */
	public Object getOriginalError() {
		return originalError;
	}

	public void setOriginalError(Object originalError) {
		this.originalError = originalError;
	}
}
