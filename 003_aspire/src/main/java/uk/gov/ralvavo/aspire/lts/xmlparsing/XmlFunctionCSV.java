package uk.gov.ralvavo.aspire.lts.xmlparsing;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * This is designed to add commas to the delimited list within the harvester.
 *
 */
public class XmlFunctionCSV extends XmlFunction {
    private boolean doneFirstOne;

    public XmlFunctionCSV(IXmlHarvester harvester, XmlPath xmlPathForHarvester, IXmlPredicate parentPredicate) {
        super(harvester, xmlPathForHarvester, parentPredicate);
    }

    /**
     * A comma precedes each later match's text, e.g. matches with text a, b, c send "a", ",", "b",
     * ",", "c". A match with no text event never sets doneFirstOne.
     */
    @Override
    public void processStartElementEvent(List<QName> qNameList) {
        //add the comma if we've done something previously and the predicate is matched
        if (doneFirstOne && isParentPredicateMatched()) {
            storeInHarvester(",");
        }
    }

    @Override
    public void processCharsEvent(List<QName> name, String value) {
        if (isParentPredicateMatched()) {
            storeInHarvester(value);
            doneFirstOne = true;
        }
    }
}
