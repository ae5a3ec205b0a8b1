package uk.gov.ralvavo.aspire.lts.utils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Content handler for the 
 * generic validator configuration file
 * 
 *
 */
public class ConfigContentHandler extends DefaultHandler {
	
	/**
	 * Parse state: the raw name, attributes and text of the element being read, plus the
	 * collections that are filled as elements close.
	 */
	String current = "";
	private StringBuffer data;
	Attributes attributes = null;
	Properties config = new Properties();
	/**
	 * Handler names and their ExitOnError flags are kept in two parallel lists, so index i of each
	 * belongs to the same Handler element.
	 */
	Map<String,String> decompressionMap = new HashMap<String,String>();
	List<String> handlerList = new LinkedList<String>();
	List<String> exitFlagsList = new LinkedList<String>();
	Map<String,String> xPathsMap = new HashMap<String,String>();
	Map<String,String> multiXPathsMap = new HashMap<String,String>();
	Map<String,String> namespacesMap = new HashMap<String,String>();
	String[][] handlers = null;
	
	// Constant
	private static final String EXIT_ON_ERROR_ATTRIBUTE = "ExitOnError";
	/** 
	 * Adds the collected handlers, xpaths and namespaces
	 * to the configuration once parsing has finished.
	 */
	public void endDocument() {
	
		//finished parsing, so add remainder of data to the map
		if (!handlerList.isEmpty() && !exitFlagsList.isEmpty()) {
			// Row 0 holds handler names and row 1 their ExitOnError values, in document order; a
			// flag is null where the attribute was absent.
			this.handlers = new String[2][];
			this.handlers[0] = handlerList.toArray(new String[0]);
			this.handlers[1] = exitFlagsList.toArray(new String[0]);
			// Non-String values are stored with put, so callers must read them with get;
			// Properties.getProperty returns null for them.
			config.put(Constants.HANDLERS, handlers);
		}
		
		// Each map is stored only when non-empty, so a missing key means no such elements were
		// found.
		if (!xPathsMap.isEmpty()) {
			config.put(Constants.XPATHS_MAP, xPathsMap);
		}
		
		if (!multiXPathsMap.isEmpty()) {
			config.put(Constants.MULTI_XPATHS_MAP, multiXPathsMap);
		}
		
		if (!namespacesMap.isEmpty()) {
			config.put(Constants.NS_MAP, namespacesMap);
		}
	}
	
	/**
	 * Processes a xml start element for instance 
	 * <FileSystemConnector>
	 */
	public void startElement(String uri, String name, String rawname, Attributes atts) {
		current = rawname;
		attributes = atts;			
		// Text is reset at every start tag, so only text after a parent's last child is kept, and
		// only leaf elements normally keep their attributes until their end tag.
		data = new StringBuffer();//ensures the content of data is reinitialised.
		
		//System Properties: store the default value of the listen host and port
		if (current.equalsIgnoreCase("SystemProperty")) {
			String nameAtt = attributes.getValue("name");
			String defaultAtt = attributes.getValue("default");
			// Names are compared ignoring case; without a default attribute the host becomes
			// "localhost" and no port is stored.
			if (nameAtt.equalsIgnoreCase("service.listen.host")) {
				if (defaultAtt == null) {
					defaultAtt = "localhost";
				}
				config.put("HOST", defaultAtt);
			}
			if (nameAtt.equalsIgnoreCase("service.listen.port") && defaultAtt != null) {
				config.put("PORT", defaultAtt);
			}
		}
	}

	/**
	 * Processes a xml end element for instance 
	 * </FileSystemConnector>
	 */
	public void endElement(String uri, String name, String rawname) {
		// Elements whose text is empty or only whitespace are ignored.
		if (data != null && data.toString().trim().length() > 0) {
			//Check if this is a Handler Tag
			if (rawname.equals("Handler") && attributes != null) {
				// Repeated Handler elements are all kept, in order; repeated keys in the maps or
				// config overwrite earlier values.
				handlerList.add(data.toString().trim());
				exitFlagsList.add(attributes.getValue(EXIT_ON_ERROR_ATTRIBUTE));
			}
			//Check if this is a MetaData Tag
			else if (rawname.equals("MetaData") && attributes != null) {
				xPathsMap.put(attributes.getValue("key"), data.toString().trim());
			}
			//Check if this is a MultiData Tag
			else if (rawname.equals("MultiData") && attributes != null) {
				multiXPathsMap.put(attributes.getValue("key"), data.toString().trim());
			}		
			else if (rawname.equals("NameSpace") && attributes != null) {
				namespacesMap.put(attributes.getValue("key"), data.toString().trim());
			}					
			else {
				// Any other leaf element is stored under its raw element name with trimmed text.
				config.put(rawname, data.toString().trim());
			}
		}
		//reinitialise variables
		data = new StringBuffer();
		attributes = null;
	}
	
	/**
	 * Processes data elements contained within the tags.
	 */
	public void characters(char[] ch, int start, int end) {
		// The third argument is a length, not an end index. SAX may split one text node over
		// several calls, hence the append.
		String elementValue = new String(ch, start, end);
		data.append(elementValue);
	}
	
	public Properties getConfig() {
		return this.config;
	}
}
