/*
 * Passes the value of one named attribute to the harvester, for elements reached while the parent
 * predicate is matched.
 */
package uk.gov.ralvavo.aspire.lts.xmlparsing;

import java.util.List;

import javax.xml.namespace.QName;

public class XmlFunctionAttribute extends XmlFunction {
    private final String attributeName;

    public XmlFunctionAttribute(String attributeName, IXmlHarvester harvester, XmlPath xmlPathForHarvester, IXmlPredicate parentPredicate) {
        super(harvester, xmlPathForHarvester, parentPredicate);
        this.attributeName = attributeName;
    }

    @Override
    public void processAttributeEvent(List<QName> name,String attrName,String attributeValue) {
        // Attribute events arrive for every attribute of the current element, so the name check
        // keeps only the one named after '@' in the path. For example, price@currency matches only
        // currency, and each matching element stores again.
        if (isParentPredicateMatched() && attributeName.equals(attrName)) {
            storeInHarvester(attributeValue);
        }
    }
}
