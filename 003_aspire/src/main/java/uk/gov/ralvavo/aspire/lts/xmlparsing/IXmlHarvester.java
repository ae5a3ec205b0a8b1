package uk.gov.ralvavo.aspire.lts.xmlparsing;

import java.util.List;
import java.util.Map;

/**
 * This is the interface that can be implemented to get data from an XML file.  It exposes the list of "fields" to be harvested and the current set of data
 * harvested.
 */
public interface IXmlHarvester extends IXmlStructureProcessor {
    /**
     * Get the list of XmlPath objects that this harvester wants to extract data for.
     * @return List of XmlPath objects
     */
    public List<XmlPath> getXmlPaths();

    /**
     * This is called when data is processed that is of interest to this harvester
     *
     * @param xpath the XmlPath the data was found for
     * @param value the value of the data
     */
    public void processData(XmlPath xpath, String value);

    /**
     * Returns the data that this harvester is interested in.  Keys will correlate to the set of XmlPaths,
     * the values are the data that was found in the XML for those paths.
     * @return Map of String, String
     */
    public Map<String,String> getHarvestedData();
}
