/*
 * Stores the local name of the first element that starts while the parent predicate is matched.
 */
package uk.gov.ralvavo.aspire.lts.xmlparsing;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * Get the name of the element
 *
 */
public class XmlFunctionName extends XmlFunction {

    /**
     * Set after the first store so later matches are skipped. Only this class can reach it, and it
     * never resets it.
     */
    private boolean done = false;

    public XmlFunctionName(IXmlHarvester harvester, XmlPath xmlPathForHarvester, IXmlPredicate parentPredicate) {
        super(harvester, xmlPathForHarvester, parentPredicate);
    }

    @Override
    public void processStartElementEvent(List<QName> name) {
        if (!done && isParentPredicateMatched()) {
            // The last QName is the element just opened, because the document processor appends it
            // before notifying.
            String value = name.get(name.size()-1).getLocalPart();
            storeInHarvester(value);
            done = true;
        }
    }


}
