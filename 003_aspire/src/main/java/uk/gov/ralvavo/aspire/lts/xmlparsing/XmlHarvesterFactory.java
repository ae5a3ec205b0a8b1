package uk.gov.ralvavo.aspire.lts.xmlparsing;

import java.util.HashMap;
import java.util.Map;

/**
 * Factory for creating {@link uk.gov.ralvavo.aspire.lts.xmlparsing.IXmlHarvester} instances for a particular message type.
 */
public class XmlHarvesterFactory {

  // The namespaces used throughout the XML for the specific spell.
  private Map<String, String> namespaceMap;

  // Feeding data to be harvested for every message type.
  private final Map<XmlPath, String> harvestMap;

  // For special cases, need to distinguish harvesting on a per message class basis.
  private final Map<String, Map<XmlPath, String>> messageClassHarvestMap;

  public XmlHarvesterFactory() {

    harvestMap = new HashMap<XmlPath, String>();

    messageClassHarvestMap = new HashMap<String, Map<XmlPath, String>>();
  }

  /**
   * Sets the map holding the namespace prefixes used and their full text.
   *
   * @param namespaceMap the namespace prefixes used and their full text.
   */
  public void setNamespaceMap(Map<String, String> namespaceMap) {

    // Must be set before either harvest map setter, since those parse their paths against this map
    // straight away.
    this.namespaceMap = namespaceMap;

  }

  /**
   * Sets the map holding the data to be harvested. The keys should be xPaths suitably namespaced.
   * The values should be attribute names.
   * <p/>
   * This data will be used for all message types.
   *
   * @param harvestStrMap the map holding harvested data to be used for all message types.
   */
  public void setHarvestMap(Map<String, String> harvestStrMap) {

    // Adds to the existing entries without clearing them. Each call builds new XmlPath keys, so a
    // repeated path string becomes a separate entry.
    for (String xmlPathString : harvestStrMap.keySet()) {
      harvestMap.put(new XmlPath(xmlPathString, namespaceMap), harvestStrMap.get(xmlPathString));
    }

  }

  /**
   * Sets the map holding the data to be harvested. The keys should be xPaths suitably namespaced.
   * The values should be attribute names.
   * <p/>
   * This data will be used on a per message type basis. It will be used in addition to the data in the harvestMap.
   *
   * @param messageClassHarvestStrMap the map holding harvested data to be used for particular message types.
   */
  public void setMessageClassHarvestMap(Map<String, Map<String, String>> messageClassHarvestStrMap) {

    // A class listed again replaces its earlier map; classes not listed keep theirs.
    for (String messageClass : messageClassHarvestStrMap.keySet()) {
      // Every time a new message class is added, create a new Map for it.
      Map<XmlPath, String> localHarvestMap = new HashMap<XmlPath, String>();

      messageClassHarvestMap.put(messageClass, localHarvestMap);

      // Store data specific to that message class.
      Map<String, String> harvestStrMap = messageClassHarvestStrMap.get(messageClass);

      for (String xmlPathString : harvestStrMap.keySet()) {
        localHarvestMap.put(new XmlPath(xmlPathString, namespaceMap), harvestStrMap.get(xmlPathString));
      }
    }
  }

  /**
   * Creates a new {@link uk.gov.ralvavo.aspire.lts.xmlparsing.IXmlHarvester} for the specific message type.
   *
   * @param messageClass the class of message being extracted.
   * @return a harvester instance configured to extract attributes from the message.
   */
  public IXmlHarvester create(String messageClass) {
    // Note: the map needs to be copied. Otherwise, it will be the same instance every time.
    Map<XmlPath, String> map = new HashMap<XmlPath, String>(harvestMap);

    // Only add additional data if a message class was specifically provided. Else, null pointer will arise.
    if (messageClassHarvestMap.get(messageClass) != null)
      map.putAll(messageClassHarvestMap.get(messageClass));

    // Per-class keys are distinct XmlPath instances, so a path string present in both maps gives
    // two entries, both harvested. An unknown class gets only the shared paths.
    return new XmlHarvester(map);
  }
}
