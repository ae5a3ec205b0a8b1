/*
 * Each create call returns a new XmlDocumentProcessor, which builds its node tree from the
 * harvesters' paths.
 */
package uk.gov.ralvavo.aspire.lts.xmlparsing;

public class XmlDocumentProcessorFactory implements IXmlDocumentProcessorFactory {

    @Override
    public IXmlDocumentProcessor create(IXmlHarvester[] harvesters) {
        return new XmlDocumentProcessor(harvesters);
    }
}
