package uk.gov.ralvavo.aspire.lts.xmlparsing;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * Copies the xml of the matched element into the harvester, wrapped in the given enclosing tag.
 *
 */
public class XmlFunctionCopy extends XmlFunction {
    private final String enclosingTag;
    /**
     * Set when a matched element starts, read when it ends.
     */
    private CopyingXmlDocumentProcessor copyingXmlDocumentProcessor;
    private final XmlDocumentProcessor xmlDocumentProcessor;

    public XmlFunctionCopy(IXmlHarvester harvester, XmlPath xmlPathForHarvester, IXmlPredicate parentPredicate, String enclosingTag, XmlDocumentProcessor xmlDocumentProcessor) {
        super(harvester, xmlPathForHarvester, parentPredicate);
        this.enclosingTag = enclosingTag;
        this.xmlDocumentProcessor = xmlDocumentProcessor;
    }

    @Override
    public void processStartElementEvent(List<QName> name) {
        // Registered after listeners heard this start, so only the element's content is copied,
        // wrapped in enclosingTag.
        if (isParentPredicateMatched()) {
            //start copying the events from here on, this will include all attributes etc.
            copyingXmlDocumentProcessor = new CopyingXmlDocumentProcessor();
            xmlDocumentProcessor.registerCopyingXmlDocumentProcessor(copyingXmlDocumentProcessor);
        }
    }


    @Override
    public void processEndElementEvent(List<QName> name) {
        // Relies on the predicate still matching at the end; processors on a node end before its
        // predicates.
        if (isParentPredicateMatched()) {
            //stop copying now the tag has been closed
            xmlDocumentProcessor.deregisterCopyingXmlDocumentProcessor(copyingXmlDocumentProcessor);
            //store in the xpath
            storeInHarvester(copyingXmlDocumentProcessor.getParseResult(enclosingTag));
        }
    }
}
