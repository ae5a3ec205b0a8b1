package uk.gov.ralvavo.chris.spox;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

import uk.gov.ralvavo.chris.spox.xml.Attribute;

/**
 * Streaming XML parser: reads a document once and sends its events to listeners.
 * <p>
 * Names are reported as written (raw qualified names), and namespace declarations are reported as
 * ordinary attributes, so listeners resolve prefixes themselves.
 * </p>
 * <p>
 * <b>XPath syntax</b> (what {@link Listener#getXPaths()} returns): an absolute path of element
 * local names from the document element, separated by '/', prefixes ignored, e.g.
 * <code>/GovTalkMessage/Header/MessageDetails/Class</code>. No predicates, wildcards or relative
 * paths: a string in another form matches nothing. Every element at that path matches; each
 * occurrence gets its own {@link Listener#xpathFound(String)}, with the listener's own string,
 * before the element's start event and {@link Listener#xpathFinished()} after its end event.
 * </p>
 * <p>
 * No DTD or external entity is fetched. Input that is not well-formed XML ends
 * {@link #readXML(InputStream)} with an {@link SPOXException}; an SPOXException thrown by a
 * listener passes through unchanged.
 * </p>
 */
public class XMLHandler {

	private final Listener[] listeners;

	public XMLHandler(Listener[] listeners) {
		this.listeners = listeners;
	}

	/**
	 * Parses the stream to its end, sending every event to each listener in array order. The
	 * encoding is taken from the byte order mark or XML declaration.
	 */
	public void readXML(InputStream in) {
		EventHandler handler = new EventHandler();
		try {
			SAXParser parser = newSAXParserFactory(false).newSAXParser();
			parser.setProperty("http://xml.org/sax/properties/lexical-handler", handler);
			parser.parse(in, handler);
		} catch (SAXException e) {
			throw new SPOXException("The document is not well-formed XML: " + e.getMessage(), e);
		} catch (IOException e) {
			throw new SPOXException("The document could not be read: " + e.getMessage(), e);
		} catch (ParserConfigurationException e) {
			throw new SPOXException("No XML parser available: " + e.getMessage(), e);
		}
	}

	/**
	 * A SAX parser factory whose parsers fetch no external DTD and resolve no external entity.
	 */
	public static SAXParserFactory newSAXParserFactory(boolean namespaceAware)
			throws ParserConfigurationException, SAXException {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(namespaceAware);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		return factory;
	}

	/**
	 * Turns SAX events into listener events and keeps the element path for the XPath matches.
	 */
	private class EventHandler extends DefaultHandler2 {

		/** Per listener: its XPaths, and its namespace (or null). */
		private final List<Set<String>> xpaths = new ArrayList<Set<String>>();
		private final String[] namespaces = new String[listeners.length];
		/** Per listener: depth of the element that entered its namespace, or -1. */
		private final int[] namespaceDepth = new int[listeners.length];

		private final StringBuilder path = new StringBuilder();
		private final Deque<Integer> pathLengths = new ArrayDeque<Integer>();
		/** Per open element: listener index and XPath of each match it opened. */
		private final Deque<List<Object[]>> matches = new ArrayDeque<List<Object[]>>();
		/** Per open element: the prefixes it declares (prefix "" for the default namespace). */
		private final Deque<Map<String, String>> declarations = new ArrayDeque<Map<String, String>>();

		@Override
		public void startDocument() {
			for (int i = 0; i < listeners.length; i++) {
				String[] paths = listeners[i].getXPaths();
				xpaths.add(paths == null ? new LinkedHashSet<String>()
						: new LinkedHashSet<String>(Arrays.asList(paths)));
				namespaces[i] = listeners[i].getNameSpace();
				namespaceDepth[i] = -1;
			}
			for (Listener listener : listeners) {
				listener.documentStarted();
			}
		}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes atts) {
			Attribute[] attributes = new Attribute[atts.getLength()];
			Map<String, String> declared = new HashMap<String, String>();
			for (int i = 0; i < attributes.length; i++) {
				String name = atts.getQName(i);
				attributes[i] = new Attribute(name, atts.getValue(i));
				if (name.equals("xmlns")) {
					declared.put("", atts.getValue(i));
				} else if (name.startsWith("xmlns:")) {
					declared.put(name.substring(6), atts.getValue(i));
				}
			}
			declarations.push(declared);
			pathLengths.push(path.length());
			path.append('/').append(qName.substring(qName.indexOf(':') + 1));
			int depth = pathLengths.size();

			String namespace = namespaceOf(qName);
			String current = path.toString();
			List<Object[]> opened = new ArrayList<Object[]>();
			for (int i = 0; i < listeners.length; i++) {
				if (namespaceDepth[i] == -1 && namespaces[i] != null && namespaces[i].equals(namespace)) {
					namespaceDepth[i] = depth;
					listeners[i].nameSpaceFound();
				}
				for (String xpath : xpaths.get(i)) {
					if (xpath.equals(current)) {
						opened.add(new Object[] {i, xpath});
						listeners[i].xpathFound(xpath);
					}
				}
			}
			matches.push(opened);

			for (Listener listener : listeners) {
				listener.startElementFound(qName, attributes);
			}
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			for (Listener listener : listeners) {
				listener.characterDataFound(Arrays.copyOfRange(ch, start, start + length), length);
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			for (Listener listener : listeners) {
				listener.endElementFound(qName);
			}
			for (Object[] match : matches.pop()) {
				listeners[(Integer) match[0]].xpathFinished();
			}
			int depth = pathLengths.size();
			for (int i = 0; i < listeners.length; i++) {
				if (namespaceDepth[i] == depth) {
					namespaceDepth[i] = -1;
					listeners[i].nameSpaceFinished();
				}
			}
			path.setLength(pathLengths.pop());
			declarations.pop();
		}

		@Override
		public void endDocument() {
			for (Listener listener : listeners) {
				listener.documentFinished();
			}
		}

		@Override
		public void comment(char[] ch, int start, int length) {
			for (Listener listener : listeners) {
				listener.commentFound(ch, start, length);
			}
		}

		/**
		 * The namespace URI of a raw element name, from the declarations in scope; null when its
		 * prefix is undeclared or it has no default namespace.
		 */
		private String namespaceOf(String qName) {
			int colon = qName.indexOf(':');
			String prefix = colon == -1 ? "" : qName.substring(0, colon);
			for (Iterator<Map<String, String>> it = declarations.iterator(); it.hasNext();) {
				Map<String, String> declared = it.next();
				if (declared.containsKey(prefix)) {
					return declared.get(prefix);
				}
			}
			return null;
		}
	}
}
