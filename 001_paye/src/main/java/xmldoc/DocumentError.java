package xmldoc;

import processingError.AbstractProcessingError;
import processingError.Location;

/**
 * A schema error on one node. Its rule name is the node's XPath (an attribute as ".../@Name"),
 * its subcode one of format, blank, mandatory, invalid, value, length, minvalue, maxvalue and
 * attribute, and its original error the schema validator's exception.
 */
public class DocumentError extends AbstractProcessingError {

	private final String namespaceURI;
	private final String xpath;
	private final String subCode;
	private final Object valueInError;
	private final Object originalError;
	private Object extraInfo;

	public DocumentError(String namespaceURI, String xpath, String subCode, Object valueInError,
			Location location, Object originalError) {
		super(location);
		this.namespaceURI = namespaceURI;
		this.xpath = xpath;
		this.subCode = subCode;
		this.valueInError = valueInError;
		this.originalError = originalError;
	}

	public String getNamespaceURI() {
		return namespaceURI;
	}

	public String getRuleName() {
		return xpath;
	}

	public String getSubCode() {
		return subCode;
	}

	public Object getValueInError() {
		return valueInError;
	}

	public String getXPathLocation() {
		return xpath;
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
}
