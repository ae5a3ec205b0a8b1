/*
 * Holds one namespaced attribute's name and value in fields that cannot change.
 */
package xmldoc;

/**
 * An attribute of an element as delivered to a value binding.
 */
public class Attribute {

	private final String namespaceURI;
	private final String localName;
	private final String value;

	public Attribute(String namespaceURI, String localName, String value) {
		this.namespaceURI = namespaceURI;
		this.localName = localName;
		this.value = value;
	}

	public String getNamespaceURI() {
		return namespaceURI;
	}

	public String getLocalName() {
		return localName;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// The namespace is left out; for example, a local name of id with a value of 7 prints
		// id='7'.
		return localName + "='" + value + "'";
	}
}
