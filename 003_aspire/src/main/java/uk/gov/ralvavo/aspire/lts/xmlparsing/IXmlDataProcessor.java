package uk.gov.ralvavo.aspire.lts.xmlparsing;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * Processor that gets called when the elements and attributes in a document have Function processors attached to them
 */
public interface IXmlDataProcessor extends IXmlStructureProcessor {

    /**
     * Called when an attribute event is raised by the parser
     *
     * @param name QNameList of the current xml path
     * @param attributeName name of the attribute
     * @param attributeValue value of the attribute
     */
    public void processAttributeEvent(List<QName> name, String attributeName, String attributeValue);

    /**
     * Called when an char event is raised by the parser (ie when the contents of a tag is reached)
     *
     * @param name QNameList of the current xml path
     * @param value Characters strings
     */
    public void processCharsEvent(List<QName> name, String value);
}
