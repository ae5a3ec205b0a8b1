package uk.gov.ralvavo.aspire.lts.xmlparsing;

/**
 * Used by the IXmlDataProcessor implementing classes.  The isMatched method is return call by implementing Predicate classes
 * in the XmlPredicateFactory.  The Harvester implementing classes that wish to extract data from XML show that the path they are interested in is
 * correct by using predicates.  All the XmlDataProcessor implementing classes have a reference to this so can query it for the status of their
 * predecessor.
 *
 */
public interface IXmlPredicate {
    /**
     * Whether the path step this guards matches right now; data processors check it before acting.
     */
    public boolean isMatched();
}
