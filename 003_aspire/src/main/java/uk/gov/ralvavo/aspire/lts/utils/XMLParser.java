package uk.gov.ralvavo.aspire.lts.utils;

import java.io.File;
import java.util.Properties;

import javax.xml.parsers.SAXParser;

import uk.gov.ralvavo.chris.spox.XMLHandler;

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
		SAXParser parser = XMLHandler.newSAXParserFactory(false).newSAXParser();
		ConfigContentHandler handler = new ConfigContentHandler();
		parser.parse(new File(filename), handler);
		return handler.getConfig();
	}
}
