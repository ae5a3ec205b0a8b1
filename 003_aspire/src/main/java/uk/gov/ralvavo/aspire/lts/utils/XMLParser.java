package uk.gov.ralvavo.aspire.lts.utils;

import java.io.File;
import java.util.Properties;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Reads a receiver or delegate configuration file into Properties through
 * {@link ConfigContentHandler}, which works on raw element names.
 */
public class XMLParser {

	/**
	 * Parses the file without namespace processing; no DTD or external entity is fetched.
	 *
	 * @param filename path of the configuration file
	 * @return the configuration read by {@link ConfigContentHandler#getConfig()}
	 * @throws Exception when the file cannot be read or is not well-formed
	 */
	public static Properties getConfig(String filename) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser parser = factory.newSAXParser();
		ConfigContentHandler handler = new ConfigContentHandler();
		parser.parse(new File(filename), handler);
		return handler.getConfig();
	}
}
