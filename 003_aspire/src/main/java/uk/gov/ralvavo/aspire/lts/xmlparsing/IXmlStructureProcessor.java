package uk.gov.ralvavo.aspire.lts.xmlparsing;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * Processor that gets called when structural xml events are raised in the parser
 */
public interface IXmlStructureProcessor {

    /**
     * Called when the document start event is raised by the parser
     */
    public void processStartDocumentEvent();

    /**
     * Called when an start element event is raised by the parser
     *
     * @param name list of QNames indicating the current xml path
     */
    public void processStartElementEvent(List<QName> name);

    /**
     * Called when an end element event is raised by the parser
     *
     * @param name list of QNames indicating the current xml path
     */
    public void processEndElementEvent(List<QName> name);

    /**
     * Called when the document end event is raised by the parser
     */
    public void processEndDocumentEvent();


}
