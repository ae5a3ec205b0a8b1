/*
 * Stores the rule name, subcode and value of an error in final fields that subclasses set through
 * the constructor. The XPath, extra info and original error can be attached later through setters.
 * The location is passed up to AbstractProcessingError.
 */
package processingError;

/**
 * A ProcessingError holding its rule name, subcode, value, XPath, extra info and original error.
 */
public abstract class SimpleProcessingError extends AbstractProcessingError {

	private final String ruleName;
	private final String subCode;
	private final Object valueInError;
	/**
	 * Null until set; when it is null, AbstractGenericErrorDetailMapper uses the rule name as the
	 * error's location.
	 */
	private String xpathLocation;
	private Object extraInfo;
	private Object originalError;

	protected SimpleProcessingError(String ruleName, String subCode, Object valueInError, Location location) {
		super(location);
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

	public Object getOriginalError() {
		return originalError;
	}

	public void setOriginalError(Object originalError) {
		this.originalError = originalError;
	}
}
