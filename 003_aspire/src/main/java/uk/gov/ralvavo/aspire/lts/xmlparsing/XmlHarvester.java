package uk.gov.ralvavo.aspire.lts.xmlparsing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of {@link IXmlHarvester}
 */
public class XmlHarvester extends XmlStructureProcessor implements IXmlHarvester {

  // Map holding [attributeName, value].
  private Map<String, String> harvestedData;

  // Map holding <XmlPath, attributeName> pairs.
  private final Map<XmlPath, String> xmlPathToNameMap;

  /**
   * {@inheritDoc}
   */
  public XmlHarvester(Map<XmlPath, String> xmlPathToNameMap) {

    this.xmlPathToNameMap = xmlPathToNameMap;

    resetHarvestedData();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void processData(XmlPath key, String value) {
    // Lookup relies on XmlPath's reference equality, so the key must be the same instance that was
    // put in the map. Paths not in the map are ignored.
    String attributeName = xmlPathToNameMap.get(key);

    // Values append, e.g. "ab" then "cd" gives "abcd". Different paths mapped to the same
    // attribute name also combine.
    if (attributeName != null) {
      // If the key exists, the attributeName will not be null.
      if (harvestedData.containsKey(attributeName)) {
        // If stored value already exists, combine it with the new value.
        harvestedData.put(attributeName, harvestedData.get(attributeName) + value);
      } else {
        // Else, put value in map.
        harvestedData.put(attributeName, value);
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<XmlPath> getXmlPaths() {

    return new ArrayList<>(xmlPathToNameMap.keySet());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Map<String, String> getHarvestedData() {

    // Returns the live map. resetHarvestedData replaces it, so a reference taken earlier keeps the
    // old values.
    return harvestedData;
  }

  /**
   * Resets the harvested data to an empty map.
   */
  protected final void resetHarvestedData() {

    harvestedData = new HashMap<String, String>();

  }
}
