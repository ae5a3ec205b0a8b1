package uk.gov.ralvavo.aspire.lts.xmlparsing;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * Xml functions are the way of doing things other than simply taking the text value of a node in the xml document,
 * such as reading an attribute, the node name or namespace, or counting elements.
 * <p/>
 * The functions are tagged onto the end of the last qname in an XmlPath e.g. path/to/xml/data.count()
 */
public final class XmlFunctionFactory {
    public static final String UNKNOWN_XML_FUNCTION = "XmlPath contains unknown function: ";
    public static final String UNCLOSED_XML_FUNCTION = "XmlPath contains '(' with no closing ')': ";

    //can't be instantiated.
    private XmlFunctionFactory() {
    }


    /**
     * Get the function processor for the last part of the given XmlPath.
     *
     * @param xmlPathForHarvester the path of interest provided by the harvester
     * @param harvester the harvester
     * @param parentPredicate the parent predicate
     * @param xmlDocumentProcessor the document processor the function belongs to
     * @return an instance of IXmlDataProcessor for the function defined in the XmlPath
     */
    public static IXmlDataProcessor getFunctionProcessor(XmlPath xmlPathForHarvester, IXmlHarvester harvester, IXmlPredicate parentPredicate, XmlDocumentProcessor xmlDocumentProcessor) {
        // Only the last step carries a function suffix.
        List<QName> qNameList = xmlPathForHarvester.getQNameList();

        //get the last part of the node by name to see what kind of function it is
        String localPart = qNameList.get(qNameList.size()-1).getLocalPart();

        //first do a check to see if someone's given us a bum function - let's  avoid  a string out of index exception too.
        if (localPart.contains("(") && !localPart.contains(")")) {
            throw new RuntimeException(UNCLOSED_XML_FUNCTION+localPart);
        }
        // An '@' outside a predicate reads an attribute, e.g. "book@lang" reads "lang". Any step
        // containing "[@" skips this branch.
        if ((localPart.contains("@") && !localPart.contains("[@"))) {
            //get the attr name
            return new XmlFunctionAttribute(localPart.substring(localPart.indexOf('@')+1), harvester, xmlPathForHarvester,parentPredicate);
        }
        // No '.' or ".text()" gives the default text function; any other '.' must name a known
        // function or construction throws. Checks use contains, and the first match wins.
        if ((localPart.contains(".") && !localPart.contains(".text()"))) {
            if (localPart.contains(".csv()")) {
                return new XmlFunctionCSV(harvester, xmlPathForHarvester,parentPredicate);
            }
            if (localPart.contains(".copy(")) {
                // Between the first '(' and first ')', trimmed, e.g. "data.copy( Wrap )" gives
                // enclosing tag "Wrap".
                String params = localPart.substring(localPart.indexOf('(')+1,localPart.indexOf(')')).trim();
                return new XmlFunctionCopy(harvester, xmlPathForHarvester,parentPredicate,params, xmlDocumentProcessor);
            }
            if (localPart.contains(".nodename()")) {
                return new XmlFunctionName(harvester, xmlPathForHarvester, parentPredicate);
            }
            if (localPart.contains(".namespace()")) {
                return new XmlFunctionNamespace(harvester, xmlPathForHarvester,parentPredicate);
            }
            if (localPart.contains(".count()")) {
                return new XmlFunctionCount(harvester, xmlPathForHarvester,parentPredicate);
            }
            if (localPart.contains(".notifyStart()")) {
                return new XmlFunctionNotifyStartElement(harvester, xmlPathForHarvester,parentPredicate);
            }
            if (localPart.contains(".notifyEnd()")) {
                return new XmlFunctionNotifyEndElement(harvester, xmlPathForHarvester,parentPredicate);
            }
            throw new RuntimeException(UNKNOWN_XML_FUNCTION + localPart);
        }
        //create the default text processor
        return new XmlFunctionText(harvester, xmlPathForHarvester,parentPredicate);
    }


}
