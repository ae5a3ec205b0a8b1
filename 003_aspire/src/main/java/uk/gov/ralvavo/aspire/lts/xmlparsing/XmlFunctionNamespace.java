/*
 * Stores the namespace URI of the first element that starts while the parent predicate is matched,
 * once per instance.
 */
package uk.gov.ralvavo.aspire.lts.xmlparsing;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * Get the namespace of the element.
 *
 */
public class XmlFunctionNamespace extends XmlFunction {

    /**
     * Private to this class and never cleared, so a second matched element, even in a later
     * document, stores nothing.
     */
    private boolean done = false;

    public XmlFunctionNamespace(IXmlHarvester harvester, XmlPath xmlPathForHarvester, IXmlPredicate parentPredicate) {
        super(harvester, xmlPathForHarvester, parentPredicate);
    }

    @Override
    public void processStartElementEvent(List<QName> qNameList) {
        if (!done && isParentPredicateMatched()) {
            // The document processor appends the new element to the path before notifying, so the
            // last entry is the element just opened.
            String value = qNameList.get(qNameList.size() - 1).getNamespaceURI();
            storeInHarvester(value);
            done = true;
        }
    }


}
