/*
 * Reads LobReceiverConfig.xml once, while the class is initialised, and keeps a static map from
 * message class name to LOBConfigHolder. The constructor opens the file into the lobConfigStream
 * field, parses that stream with JDOM and then turns each LOB entry into a holder, so those three
 * steps must run in that order. getLobConfig strips an ATT or TIL suffix from the message class
 * and looks it up in the map. Any LTSException during loading is printed and swallowed, which
 * leaves the map empty or holding only the entries read before the failure, and lookups for
 * missing entries return null.
 */
package uk.gov.ralvavo.aspire.lts.requestprocessors;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

import uk.gov.ralvavo.aspire.lts.LTSException;
import uk.gov.ralvavo.aspire.lts.LTSSystemException;

/**
 * LOB specific configuration Reader. Read the LOB Config file once and make the
 * data from it available via getLobConfig on the single instance, passing the
 * message class of the message.
 * 
 */
public class LOBConfigReader {

	private static final String PS = System.getProperty("file.separator");
    private static final String LTS_ROOT =
            System.getProperty("lts.root");
    /**
     * If lts.root is not set, string concatenation starts this path with the text null.
     */
    private static final String WS_CONFIG_DIR =
            LTS_ROOT + PS + "resources" + PS + "config" + PS
                    + "NonConfigurable";

    // the key will be the message class the value will be a LOBConfigHolder
	// class
	private static Map<String, LOBConfigHolder> lobConfigMap = new HashMap<String, LOBConfigHolder>();
	/**
	 * Must stay below the lobConfigMap declaration, because static fields are initialised in
	 * textual order and this constructor fills the map; if it moved above, the map would still be
	 * null here.
	 */
	private static final LOBConfigReader INSTANCE = new LOBConfigReader();
	private static final String LOB_RECEIVER_CONFIG_FILE = "LobReceiverConfig.xml";
	/**
	 * Set by loadLobConfig and read by parseLobConfigFile, so it only holds a stream after loading
	 * has run.
	 */
	private InputStream lobConfigStream = null;

	/**
	 * Constructor called only once.
	 */
	private LOBConfigReader() {
		try {
			this.processLobConfigFile();
		} catch (LTSException e) {
			// Construction still finishes, so getInstance returns a reader even when the file was
			// missing or invalid.
			e.printStackTrace();
		}
	}

	/**
	 * Static method to access the single instance of this class
	 * 
	 * @return LOBConfigReader The single instance of this class.
	 */
	public static LOBConfigReader getInstance() {
		return INSTANCE;
	}

	/**
	 * A missing file raises LTSException from loadLobConfig, which passes straight through; only
	 * parse failures are caught and rewrapped.
	 */
	private void processLobConfigFile() throws LTSException {

		try {
			loadLobConfig();
			Document lobConfigDoc = parseLobConfigFile();
			extractLOBConfigElements(lobConfigDoc);
			return;
		} catch (LTSSystemException e) {
			throw new LTSException("Failure to Process the LOB Config File");
		}

	}

	private void loadLobConfig() throws LTSException  {
		try {
			lobConfigStream = new FileInputStream(WS_CONFIG_DIR + PS+
					LOB_RECEIVER_CONFIG_FILE);
		} catch (FileNotFoundException e) {
			throw new LTSException("Problem reading the LOB Config File ", e, null, null);
		}
	}

	private Document parseLobConfigFile() throws LTSSystemException {

		SAXBuilder builder = new SAXBuilder();
		// do not resolve external entities
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		Document lobConfigDoc = null;
		try {
			lobConfigDoc = builder.build(lobConfigStream);
		} catch (JDOMException e) {

			throw new LTSSystemException(
					"Could not get Parser to parse LOB Config document.\n"
							+ e.getMessage(), e);

		} catch (IOException e) {
			throw new LTSSystemException(
					"Could not parse the LOB Config document.\n"
							+ e.getMessage(), e);
		}

		return lobConfigDoc;
	}

	@SuppressWarnings("unchecked")
	private void extractLOBConfigElements(Document lobConfigDoc)
			throws LTSException {
        Element root = lobConfigDoc.getRootElement();
        Namespace ns = root.getNamespace();
        // Only direct LOB children in the root element's own namespace count; LOB elements in any
        // other namespace are ignored.
        List<Element> list = root.getChildren(Constants.LOB_CONFIG_LOB, ns);

        // Each entry needs MessageClass (with name and eoy), ConfigFileName, LoggingName and
        // Composer. The first entry that breaks this throws and stops the loop, so later entries
        // are never stored. A repeated name replaces the earlier entry in the map.
        for (int i = 0, n=list.size(); i < n; i++) {
			LOBConfigHolder lobConfigHolder = new LOBConfigHolder();
            Element currElement, entryNode = list.get(i);

		 	if((currElement = entryNode.getChild(Constants.LOB_CONFIG_MESSAGE_CLASS,ns)) == null){
			
				throw new LTSException("MessageClass is missing in the LOB Config file.");
				
			}else {
                String value = currElement
                        .getAttributeValue(Constants.LOB_CONFIG_MESSAGE_CLASS_NAME);
				if(value == null){
					throw new LTSException("Attribute name missing for element MessageClass in the LOB config file.");
				}
				lobConfigHolder.setMessageClass(value);
				
				value = currElement
                        .getAttributeValue(Constants.LOB_CONFIG_EOY_IND);
				if (value==null){
					throw new LTSException("Attribute eoy missing for element MessageClass in the LOB config file.");
				}
				// Boolean.parseBoolean gives true only for "true" in any letter case, so eoy="yes"
				// is read as false.
				lobConfigHolder.setEoYInd(value);
				
			}
			
			if((currElement = entryNode.getChild(Constants.LOB_CONFIG_FILE_NAME,ns)) == null){	
				throw new LTSException("ConfigFileName is missing in the LOB config file.");		
			}else{
				// Whitespace around the text is trimmed; an empty element is stored as an empty
				// string rather than rejected.
				lobConfigHolder.setReceiverConfigFileName(currElement.getTextTrim());
			}
								
			if((currElement = entryNode.getChild(Constants.LOB_CONFIG_LOGGINGNAME,ns)) == null){ 			
				throw new LTSException("LoggingName is missing in the LOB config file.");	
				
			} else {
				lobConfigHolder.setLoggingName(currElement.getTextTrim());
			}
				
				
	
			if((currElement = entryNode.getChild(Constants.LOB_CONFIG_STATIC_RESPONSE,ns)) != null ){ 
				String folder = currElement.getAttributeValue(Constants.LOB_CONFIG_STATIC_RESPONSE_FOLDER);
                if (folder == null) {
					throw new LTSException(
                            "Attribute " +
                                    Constants.LOB_CONFIG_STATIC_RESPONSE_FOLDER +
                                    " missing for element " +
                                        Constants.LOB_CONFIG_STATIC_RESPONSE +
                            " in the LOB config file.");
				}
                // Backslashes become the platform separator, so a folder written as a\b becomes
                // a/b on a system whose separator is a slash.
                folder = folder.replace("\\", PS);
				lobConfigHolder.setResponseFolder(folder);
				
				// The presence of StaticResponse alone switches static responses on; its content
				// is not read.
				lobConfigHolder.setStaticResponseDownload_Ind(true);
			}
				
			if((currElement = entryNode.getChild(Constants.LOB_CONFIG_COMPOSER,ns)) == null){
				throw new LTSException("Composer is missing in the LOB config file.");
			}else {
				
				lobConfigHolder.setComposerName(currElement.getTextTrim());						
			}
	
				
			// save the Config info
			lobConfigMap.put(lobConfigHolder.getMessageClass(),
				lobConfigHolder);
			
		}

	}

	/**
	 * Public Method to do LOB Specific configuration.
	 * 
	 * @param messageClass
	 *            passed from the calling class
	 * @return LOBConfigHolder
	 * @throws LTSException
	 * 
	 */
	public LOBConfigHolder getLobConfig(String messageClass)
			throws LTSException {
		// strip -ATT, -ATT-TIL, -TIL if present
		String lookupMessageClass = removeMessageClassSuffix(messageClass);

		// Returns null when no entry matches. A null messageClass fails with a
		// NullPointerException in removeMessageClassSuffix.
		return lobConfigMap.get(lookupMessageClass);
	}

	private String removeMessageClassSuffix(String messageClass) {

		String lookupMsgClass = messageClass;
		// Any class containing ATT takes this branch. For example HMRC-SA-SA100-ATT-TIL is cut at
		// the last -ATT and becomes HMRC-SA-SA100, while HMRC-SA-SA100-TIL takes the next branch
		// and also becomes HMRC-SA-SA100. A class that contains ATT but not -ATT makes lastIndexOf
		// return -1, and substring then throws.
		if (messageClass.contains("ATT")) {
			lookupMsgClass = lookupMsgClass.substring(0,
					messageClass.lastIndexOf("-ATT"));
		} else if (messageClass.contains("TIL")) {
			lookupMsgClass = lookupMsgClass.substring(0,
					(messageClass.lastIndexOf("-TIL")));
		} else if (messageClass.contains("ATT-TIL")) {
			lookupMsgClass = lookupMsgClass.substring(0,
					(messageClass.lastIndexOf("-ATT-TIL")));
		}
		return lookupMsgClass;
	}
}
