/*
 * Extracts metadata by parsing the original payload with a StAX parser and an XmlHarvester. The
 * harvester is given namespace-aware paths built from the config's "xpathsMap" and
 * "namespacesMap". It returns whatever data the harvester collected, keyed by the metadata names
 * from the config.
 */
package uk.gov.ralvavo.aspire.lts.requesthandlers;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import uk.gov.ralvavo.aspire.lts.model.LTSRequest;
import uk.gov.ralvavo.aspire.lts.xmlparsing.XmlHarvester;
import uk.gov.ralvavo.aspire.lts.xmlparsing.XmlParserStax;
import uk.gov.ralvavo.aspire.lts.xmlparsing.XmlPath;

public class NamespaceAwareMetaDataHandler extends AbstractMetaDataHandler {

	/* (non-Javadoc)
	 * @see uk.gov.ralvavo.aspire.lts.requesthandlers.AbstractMetaDataHandler#getMetaData(uk.gov.ralvavo.aspire.lts.model.LTSRequest)
	 */
	@Override
	protected Map<String, String> getMetaData(LTSRequest request) {
		
		Properties props = request.getConfig();
		Map<String, String> xpaths = (Map<String, String>) 
									 props.get("xpathsMap");
		
		InputStream payload = request.getOriginalPayloadInputStream();
		
		// The same namespace map is passed to every XmlPath, so prefixes in the configured paths
		// resolve against it.
		Map<String, String> namespaceMap = (Map<String, String>) props.get("namespacesMap");
		
		Map<XmlPath, String> harvestMap = new HashMap<XmlPath, String>();
		
		// With no xpaths configured, the harvest map stays empty but the payload is still parsed.
		if(xpaths != null && xpaths.size() > 0){
			Iterator<String> keysIter = xpaths.keySet().iterator();
			while(keysIter.hasNext()){
				String key = keysIter.next();
				// The map is inverted: the parsed path becomes the key and the metadata name the
				// value, so a matched path leads back to its name.
				harvestMap.put(new XmlPath(xpaths.get(key), namespaceMap), key);
			}
		}
		
		XmlParserStax parser = new XmlParserStax();
		XmlHarvester xmlHarvester = new XmlHarvester(harvestMap);
		parser.parse(payload, xmlHarvester);
		return xmlHarvester.getHarvestedData();
	}

}
