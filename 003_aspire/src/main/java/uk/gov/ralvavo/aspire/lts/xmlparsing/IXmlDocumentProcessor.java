package uk.gov.ralvavo.aspire.lts.xmlparsing;

import javax.xml.namespace.QName;

/**
 * Processor that gets called on parser events
 */
public interface IXmlDocumentProcessor {

    /**
     * Called when the document start event is raised by the parser
     */
    public void processStartDocumentEvent();

    /**
     * Called when an start element event is raised by the parser
     *
     * @param name the QName
     */
    public void processStartElementEvent(QName name);

    /**
     * Called when an attribute event is raised by the parser
     *
     * @param name QName for the element
     * @param attributeName name of the attribute
     * @param attributeValue value of the attribute
     */
    public void processAttributeEvent(QName name,String attributeName, String attributeValue);


    /**
     * Called when a namespace declaration event is raised by the parser
     *
     * @param name QName for the element
     * @param prefix the namespace prefix
     * @param uri the namespace uri
     */
    public void processNamespaceEvent(QName name, String prefix, String uri);

    /**
     * Called when an char event is raised by the parser (ie when the contents of a tag is reached)
     *
     * @param name the QName of the element
     * @param value Characters strings
     */
    public void processCharsEvent(QName name, String value);


    /**
     * Called when an end element event is raised by the parser
     *
     * @param name the QName of the element
     */
    public void processEndElementEvent(QName name);

    /**
     * Called when the document end event is raised by the parser
     */
    public void processEndDocumentEvent();

}
