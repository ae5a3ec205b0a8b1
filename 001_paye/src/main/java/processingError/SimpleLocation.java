/*
 * Immutable position of an error in XML input: column, line, tag name and SAX attributes.
 */
package processingError;

import org.xml.sax.Attributes;

public class SimpleLocation implements Location {
	
	private final int columnNumber;
	private final int lineNumber;
	private final String tagName;
	private final Attributes attributes;

	public Attributes getAttributes() {
		return attributes;
	}
	public int getColumnNumber() {
		return columnNumber;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	public String getTagName() {
		return tagName;
	}

	/**
	 * Column comes before line, so swapped arguments still compile; the three-argument form leaves
	 * attributes null, which the tag-name builder in AbstractProcessingError treats as no
	 * attributes.
	 */
	public SimpleLocation(final int columnNumber, final int lineNumber, final String tagName,
	                      final Attributes attributes) {
		this.columnNumber = columnNumber;
		this.lineNumber = lineNumber;
		this.tagName = tagName;
		this.attributes = attributes;
	}

	public SimpleLocation(final int columnNumber, final int lineNumber, final String tagName) {
		this(columnNumber, lineNumber, tagName, null);
	}
}
