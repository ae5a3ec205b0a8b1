package uk.gov.ralvavo.aspire.lts.xmlparsing;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * Base class for XmlDataProcessors.  It holds the parent predicate so that subclasses can check whether the
 * path leading to them is currently matched, and ignores attribute and character events by default.
 */
public class XmlDataProcessor extends XmlStructureProcessor implements IXmlDataProcessor {


    /**
     * Every subclass decision goes through this; a null predicate makes isParentPredicateMatched
     * throw NullPointerException.
     */
    private final IXmlPredicate parentPredicate;

    /**
     * Used for creating base XmlDataProcessors.
     *
     * @param parentPredicate the predicate that is the parent of this object.
     */
    public XmlDataProcessor(IXmlPredicate parentPredicate) {
        this.parentPredicate = parentPredicate;
    }

    /**
     * Returns whether the parent predicate is currently matched
     *
     * @return true if the parent predicate is matched
     */
    protected boolean isParentPredicateMatched() {
        return parentPredicate.isMatched();
    }

    /**
     * Attributes and text are ignored unless a subclass overrides these.
     */
    @Override
    public void processAttributeEvent(List<QName> name,String attributeName, String attributeValue) {
        //do nothing
    }


    @Override
    public void processCharsEvent(List<QName> name, String value) {
        //do nothing
    }

}
