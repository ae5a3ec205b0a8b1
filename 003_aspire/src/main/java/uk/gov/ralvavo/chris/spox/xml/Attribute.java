package uk.gov.ralvavo.chris.spox.xml;

/**
 * An attribute of a start element as written in the document: the raw name keeps its prefix
 * (e.g. "xsi:schemaLocation"), and namespace declarations ("xmlns", "xmlns:p") are attributes too.
 */
public class Attribute {

	private final String name;
	private final String value;

	public Attribute(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
