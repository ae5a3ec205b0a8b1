/*
 * Collects text found under configured XPaths into a key to text map for one parse. Each instance
 * takes its key to xpath maps from static caches keyed by message type, and the first instance
 * built for a type fills that cache. xpathFound marks entry into a single or multi XPath,
 * startElementFound picks keys for children of a multi XPath, and characterDataFound appends text
 * under the current key. endElementFound and xpathFinished clear that state, and getResults
 * returns the collected map.
 */
package uk.gov.ralvavo.aspire.lts.spox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.gov.ralvavo.chris.spox.SPOXException;
import uk.gov.ralvavo.chris.spox.xml.Attribute;

public class SpoxConfigListener extends DefaultListener{
    private Map<String,String> xPaths   = null;
    private Map<String,String> multiXPaths   = null;
    private Map<String,String> swappedXPaths   = new HashMap<String,String>();
    /**
     * Shared across threads and instances; the first map stored for a message type is kept, and
     * later calls with the same type ignore the map they pass.
     */
    private static Map<String,Map<String,String>> cachedXPathMaps = Collections.synchronizedMap(new HashMap<String, Map<String,String>>());
    private static Map<String,Map<String,String>> cachedMultiXPathMaps = Collections.synchronizedMap(new HashMap<String, Map<String,String>>());
    
    private boolean isInsideXPath = false;
    private boolean isInsideMultiXPath = false;
    private boolean multiXPathChild = false;
    private String key = "";
    private Map<String,String> results = new HashMap<String,String>();

    /**
     * Builds only the single-value map, so multiXPaths stays null and the multi branches are
     * skipped.
     */
    private SpoxConfigListener(String msgType, Map<String,String> xpaths, String valNSElement) {
            synchronized (cachedXPathMaps) {
                xPaths = cachedXPathMaps.get(msgType);
                if (xPaths == null) {
                    xPaths = xpaths;
                    cachedXPathMaps.put(msgType, xPaths);
                }
            }

    }

    private SpoxConfigListener(String msgType, Map<String,String> xpaths, Map<String,String> multiXpaths, String valNSElement) {
            synchronized (cachedXPathMaps) {
                xPaths = cachedXPathMaps.get(msgType);
                if (xPaths == null) {
                    xPaths = xpaths;
                    cachedXPathMaps.put(msgType, xPaths);
                }
            }
            synchronized (cachedMultiXPathMaps) {
                multiXPaths = cachedMultiXPathMaps.get(msgType);
                if (multiXPaths == null) {
                    multiXPaths = multiXpaths;
                    cachedMultiXPathMaps.put(msgType, multiXPaths);
                }
            }
    }

    public static SpoxConfigListener getInstance(String msgType, Map<String,String> xpaths, String valNSElement) {
        return new SpoxConfigListener(msgType, xpaths, valNSElement);
    }

    public static SpoxConfigListener getInstance(String msgType, Map<String,String> xpaths, Map<String,String> multiXpaths, String valNSElement) {
        return new SpoxConfigListener(msgType, xpaths, multiXpaths, valNSElement);
    }

    public void xpathFound(String xpath) {
        // xPaths holds key to xpath, so the xpath is matched among the values and its key is found
        // through the inverse map.
        if (xPaths.containsValue(xpath)) {
            key = getSwappedXPaths().get(xpath);
            isInsideXPath = true;
        }

        if ((multiXPaths != null) && multiXPaths.containsValue(xpath)) {
            isInsideMultiXPath = true;
        }    
    }

    /**
     * Within a multi XPath the first element started only sets multiXPathChild; each later element
     * uses its first attribute's value as the key, so it must carry at least one attribute.
     */
    public void startElementFound(String name, Attribute... attributes) throws SPOXException {
        if (isInsideMultiXPath) {
            if (multiXPathChild) {
                key = attributes[0].getValue();
            }
            else {
               multiXPathChild = true;
            }
        }
    }

    public void endElementFound(String name) throws SPOXException {
        // Any end element clears the key; further text in the same XPath is then stored under the
        // empty key.
        key = "";
    }

    public void xpathFinished() {
        key = "";
        isInsideXPath = false;
        isInsideMultiXPath = false;
        multiXPathChild = false;
    }

    public void nameSpaceFinished() {

    }

    public void nameSpaceFound() {

    }
    
    public String[] getXPaths() {
        if (multiXPaths != null) {
            List<String> xpaths = new ArrayList<String>();
            // Values from both maps are joined without removing duplicates.
            xpaths.addAll(xPaths.values());
            xpaths.addAll(multiXPaths.values());
            return xpaths.toArray(new String[xpaths.size()]);
        }
        return xPaths.values().toArray(new String[xPaths.size()]);
    }

    public void characterDataFound(char[] data, int size) {
        if (isInsideXPath || (isInsideMultiXPath && multiXPathChild)) {
            // Text delivered in several chunks is joined: "12" then "34" under one key gives
            // "1234".
            if (!results.containsKey(key)) {
                results.put(key, new String(data, 0, size));
            }
            else {               
                String combinedData = results.get(key) + new String(data, 0, size);
                results.put(key, combinedData);
            }
        }
    }

    public String getNameSpace() throws SPOXException {
        return null;
    }

    public Map<String,String> getResults() {
        return results;
    }
    
    // Inverse of xPaths (xpath -> key), built once on first use
    private Map<String, String> getSwappedXPaths() {
    	// Built once per instance from the shared xPaths; if two keys share an xpath, the key read
    	// last wins.
    	if (!swappedXPaths.isEmpty()) return swappedXPaths;
    	
        for (String s : xPaths.keySet())
        	swappedXPaths.put(xPaths.get(s), s);
        return swappedXPaths;
    }

}
