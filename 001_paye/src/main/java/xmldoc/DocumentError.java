package xmldoc;

import processingError.Location;
import processingError.SimpleProcessingError;

/**
 * A schema error on one node. Its rule name is the node's XPath (an attribute as ".../@Name"),
 * its subcode one of format, blank, mandatory, invalid, value, length, minvalue, maxvalue and
 * attribute, and its original error the schema validator's exception.
 */
public class DocumentError extends SimpleProcessingError {

	private final String namespaceURI;

	public DocumentError(String namespaceURI, String xpath, String subCode, Object valueInError,
			Location location, Object originalError) {
		super(xpath, subCode, valueInError, location);
		this.namespaceURI = namespaceURI;
		setXPathLocation(xpath);
		setOriginalError(originalError);
	}

	public String getNamespaceURI() {
		return namespaceURI;
	}
}
