package uk.gov.ralvavo.chris.utils.xml;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Writes an XML document to a stream, one event at a time, in UTF-8. A start tag stays open
 * for attributes until the next text, element or end; the names of open elements are kept so
 * that writeEndElement needs none.
 */
public class XMLBuilder {

	private Writer writer;
	private Deque<String> openElements = new ArrayDeque<String>();
	private boolean startTagOpen;

	/**
	 * @param writeDeclaration true to begin with an XML declaration (a whole document), false
	 *        for a fragment
	 * @param out the stream written to; it is never closed here
	 */
	public XMLBuilder(boolean writeDeclaration, OutputStream out) throws XMLBuilderException {
		try {
			writer = new OutputStreamWriter(out, "UTF-8");
			if (writeDeclaration) {
				writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			}
		} catch (IOException e) {
			throw new XMLBuilderException("Could not start the XML output", e);
		}
	}

	/**
	 * @param qName the element name as it is to appear, prefix included
	 */
	public void writeStartElement(String qName) throws XMLBuilderException {
		closeStartTag();
		write("<" + qName);
		openElements.push(qName);
		startTagOpen = true;
	}

	/**
	 * Adds an attribute (or an xmlns declaration) to the start tag just written.
	 */
	public void writeAttribute(String qName, String value) throws XMLBuilderException {
		if (!startTagOpen) {
			throw new XMLBuilderException("Attribute " + qName + " written outside a start tag", null);
		}
		write(" " + qName + "=\"" + escape(value, true) + "\"");
	}

	/**
	 * Writes escaped text. Empty text only closes an open start tag.
	 */
	public void writeText(String text) throws XMLBuilderException {
		closeStartTag();
		write(escape(text, false));
	}

	/**
	 * Ends the element opened last.
	 */
	public void writeEndElement() throws XMLBuilderException {
		if (openElements.isEmpty()) {
			throw new XMLBuilderException("No element to end", null);
		}
		String qName = openElements.pop();
		if (startTagOpen) {
			startTagOpen = false;
			write("/>");
		} else {
			write("</" + qName + ">");
		}
	}

	/**
	 * Passes everything written to the stream; the stream stays open for more output.
	 */
	public void endDocument() throws XMLBuilderException {
		flush();
	}

	/**
	 * Passes everything written so far to the stream, so that bytes written straight to the
	 * stream afterwards follow it. An open start tag stays open.
	 */
	public void flush() throws XMLBuilderException {
		try {
			writer.flush();
		} catch (IOException e) {
			throw new XMLBuilderException("Could not flush the XML output", e);
		}
	}

	private void closeStartTag() throws XMLBuilderException {
		if (startTagOpen) {
			startTagOpen = false;
			write(">");
		}
	}

	private void write(String s) throws XMLBuilderException {
		try {
			writer.write(s);
		} catch (IOException e) {
			throw new XMLBuilderException("Could not write the XML output", e);
		}
	}

	private static String escape(String s, boolean attribute) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append(attribute ? "&quot;" : "\"");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * A failure to write the XML.
	 */
	public static class XMLBuilderException extends Exception {

		private static final long serialVersionUID = 1L;

		public XMLBuilderException(String message, Throwable cause) {
			super(message, cause);
		}
	}
}
