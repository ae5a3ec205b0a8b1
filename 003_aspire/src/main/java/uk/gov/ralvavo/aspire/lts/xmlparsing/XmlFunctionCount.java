package uk.gov.ralvavo.aspire.lts.xmlparsing;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * Counts the matched elements and stores the count in the harvester at the end of the document.
 *
 */
public class XmlFunctionCount extends XmlFunction {
    private int count;
    /**
     * Path depth, fixed when the function is built.
     */
    private final int xmlPathSize;

    public XmlFunctionCount(IXmlHarvester harvester, XmlPath xmlPathForHarvester, IXmlPredicate parentPredicate) {
        super(harvester, xmlPathForHarvester, parentPredicate);
        xmlPathSize = xmlPathForHarvester.getQNameList().size();
    }

    @Override
    public void processEndElementEvent(List<QName> qNameList) {
        //if the predicate matched and the size of the list of qnames is the same as the xml path then
        //we need to increment the count
        if (isParentPredicateMatched() && xmlPathSize == qNameList.size()) {
            count++;
        }
    }


    @Override
    public void processEndDocumentEvent() {
        //only bother if count is  > 0
        if (count > 0) {
            storeInHarvester(""+count);
        }
    }
}
