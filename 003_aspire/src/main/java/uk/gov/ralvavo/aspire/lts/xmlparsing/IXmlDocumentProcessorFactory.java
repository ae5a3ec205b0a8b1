/*
 * Lets callers build a document processor from a set of harvesters.
 */
package uk.gov.ralvavo.aspire.lts.xmlparsing;

public interface IXmlDocumentProcessorFactory {
    IXmlDocumentProcessor create(IXmlHarvester[] xmlHarvesters);
}
