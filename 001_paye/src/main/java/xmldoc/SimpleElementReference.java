/*
 * Holds an element's namespace and XPath as an immutable value; equals, hashCode and toString all
 * derive from those two strings, and a null namespace is stored as the empty string so none of
 * them meets a null namespace.
 */
package xmldoc;

/**
 * Value implementation of ElementReference, equal by namespace and XPath.
 */
public class SimpleElementReference implements ElementReference {

	private final String namespaceURL;
	private final String xpath;

	private SimpleElementReference(String namespaceURL, String xpath) {
		this.namespaceURL = namespaceURL == null ? "" : namespaceURL;
		this.xpath = xpath;
	}

	/**
	 * A null namespace stands for no namespace.
	 */
	public static ElementReference makeReference(String namespaceURL, String xpath) {
		return new SimpleElementReference(namespaceURL, xpath);
	}

	public String getXPath() {
		return xpath;
	}

	public String getNamespaceURL() {
		return namespaceURL;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ElementReference)) {
			return false;
		}
		ElementReference ref = (ElementReference) other;
		// Accepts any ElementReference implementation, so equality holds only when the other side
		// returns the same namespace and XPath strings.
		return namespaceURL.equals(ref.getNamespaceURL()) && xpath.equals(ref.getXPath());
	}

	@Override
	public int hashCode() {
		return namespaceURL.hashCode() * 31 + xpath.hashCode();
	}

	@Override
	public String toString() {
		return "{" + namespaceURL + "}" + xpath;
	}
}
