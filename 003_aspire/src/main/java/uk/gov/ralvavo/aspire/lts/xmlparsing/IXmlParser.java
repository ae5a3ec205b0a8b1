package uk.gov.ralvavo.aspire.lts.xmlparsing;

import java.io.InputStream;

/**
 * Implementations extract data from a document into the given harvesters.
 */
public interface IXmlParser {
    /**
     * Finds the data we are interested in from the document given.
     *
     * @param document The document from which to extract data
     * @param xmlHarvesters the harvesters to be applied to the document
     */
    public void parse(InputStream document, IXmlHarvester... xmlHarvesters);
}
