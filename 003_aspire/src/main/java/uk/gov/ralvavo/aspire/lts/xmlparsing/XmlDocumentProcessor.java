package uk.gov.ralvavo.aspire.lts.xmlparsing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * Keeps track of where we are in the xml structure and passes the parser events on to the
 * processors attached to the current element and to any registered document processors.
 */
public class XmlDocumentProcessor implements IXmlDocumentProcessor {
    /**
     * Root of the tree built from all harvesters' paths; it stands for no element itself.
     */
    private final XmlPathNode baseNode = new XmlPathNode();
    private XmlPathNode currentNode;
    /**
     * The current node as each open element left it, so closing an element restores its parent's.
     */
    private List<XmlPathNode> nodePath;
    /**
     * Harvesters first, then predicate and function processors in creation order; end-of-document
     * runs over it backwards.
     */
    private final List<IXmlStructureProcessor> allXmlProcessors;
    /**
     * One list per open element, so its size equals the current depth; unmatched elements push an
     * empty list.
     */
    private List<List<IXmlStructureProcessor>> activeXmlProcessors;
    private final List<IXmlDocumentProcessor> listeningXmlDocumentProcessors = new ArrayList<>();
    /**
     * One mutable list handed to every processor; it grows and shrinks as elements open and close.
     */
    private List<QName> currentQNamePath;

    /**
     * Strips predicate, function and attribute suffixes so a path step matches the element name,
     * e.g. "item[2]" to "item", "data.count()" to "data", "book@lang" to "book". The prefix is
     * dropped; QName equality uses only URI and local part.
     */
    private QName getNativeQName(QName qName) {
        String localPart = qName.getLocalPart();
        if (localPart.indexOf('[') != -1) {
            localPart = localPart.substring(0, localPart.indexOf('['));
        }
        if (localPart.indexOf('.') != -1) {
            localPart = localPart.substring(0, localPart.indexOf('.'));
        }
        if (localPart.indexOf('@') != -1) {
            localPart = localPart.substring(0,localPart.indexOf('@'));
        }
        return new QName(qName.getNamespaceURI(), localPart);
    }

    public XmlDocumentProcessor(IXmlHarvester[] harvesters) {
        allXmlProcessors = new ArrayList<>(Arrays.asList(harvesters));

        //set up the massive hierarchy!
        for (IXmlHarvester harvester : harvesters) {
            List<XmlPath> xmlPathList = harvester.getXmlPaths();

            for (XmlPath xmlPath : xmlPathList) {
                //get all the paths that we are interested in
                List<QName> qNameList = xmlPath.getQNameList();
                XmlPathNode parentNode = baseNode;

                //each path starts with a predicate that is always matched
                IXmlPredicate predicate = new XmlPredicateTrue();

                //now loop over the QNames converting each one into a node in the hierarchy
                for (int i = 0; i < qNameList.size(); i++) {
                    QName nativeQName = getNativeQName(qNameList.get(i));
                    XmlPathNode node = parentNode.getChildNodeFor(nativeQName);
                    // Paths sharing leading steps reuse the same node, so one node can carry
                    // processors for several paths.
                    if (node == null) {
                        node = new XmlPathNode(nativeQName,parentNode);
                    }

                    //we have to get the predicate for the current QName and add it into the hierarchy
                    IXmlDataProcessor predicateProcessor = XmlPredicateFactory.getPredicateProcessor(xmlPath, i + 1, predicate);
                    // A step without a predicate keeps the previous one, so each step chains onto
                    // the nearest earlier predicate, starting from XmlPredicateTrue.
                    if (predicateProcessor != null) {

                        node.addProcessor(predicateProcessor);
                        allXmlProcessors.add(predicateProcessor);
                        // Predicate processors must also implement IXmlPredicate or this cast
                        // throws ClassCastException.
                        predicate = (IXmlPredicate)predicateProcessor;
                    }

                    //see if we need a function on this level
                    if (i==qNameList.size()-1) {
                        IXmlDataProcessor functionProcessor = XmlFunctionFactory.getFunctionProcessor(xmlPath,harvester,predicate,this);
                        node.addProcessor(functionProcessor);
                        allXmlProcessors.add(functionProcessor);
                    }
                    parentNode = node;
                }

            }
        }
    }

    /**
     * Must come before any other event; it resets navigation state, so an instance can be reused
     * for another document.
     */
    @Override
    public void processStartDocumentEvent() {
        currentNode = baseNode;
        nodePath = new ArrayList<>();
        currentQNamePath = new ArrayList<>();
        activeXmlProcessors = new ArrayList<>();
        for (IXmlStructureProcessor xmlProcessor : allXmlProcessors) {
            xmlProcessor.processStartDocumentEvent();
        }
        for (IXmlDocumentProcessor listeningXmlDocumentProcessor : listeningXmlDocumentProcessors) {
            listeningXmlDocumentProcessor.processStartDocumentEvent();
        }
    }

    /**
     * Processors of the innermost open element; with none open, a new empty list.
     */
    private List<IXmlStructureProcessor> getProcessors() {
        if (activeXmlProcessors.isEmpty()) {
            return new ArrayList<>();
        }
        return activeXmlProcessors.get(activeXmlProcessors.size()-1);
    }

    @Override
    public void processStartElementEvent(QName name) {
        currentQNamePath.add(name);
        List<IXmlStructureProcessor> processors = new ArrayList<>();
        activeXmlProcessors.add(processors);
        // An unmatched element leaves currentNode in place while its empty list still keeps the
        // stack aligned with depth.
        XmlPathNode childNode = currentNode.getChildNodeFor(name);
        if (childNode != null) {
            currentNode = childNode;
            for (IXmlStructureProcessor xmlProcessor : childNode.getProcessors()) {
                processors.add(xmlProcessor);
            }
        }
        nodePath.add(currentNode);

        //inform all the document processors
        for (IXmlDocumentProcessor listeningXmlDocumentProcessor : listeningXmlDocumentProcessors) {
            // Listeners hear this start before the element's processors run, so a copier
            // registered below misses this element's own start tag and copies only its content.
            listeningXmlDocumentProcessor.processStartElementEvent(name);
        }

        //now tell all the processors for the current element
        for (IXmlStructureProcessor xmlProcessor : processors) {
            xmlProcessor.processStartElementEvent(currentQNamePath);
        }
    }

    @Override
    public void processAttributeEvent(QName name, String attributeName, String attributeValue) {
        //tell all the processors on the current element
        for (IXmlStructureProcessor xmlProcessor : getProcessors()) {
            // Only data processors receive attributes and text.
            if (xmlProcessor instanceof IXmlDataProcessor) {
                ((IXmlDataProcessor) xmlProcessor).processAttributeEvent(currentQNamePath, attributeName, attributeValue);
            }
        }
        //tell all the document processors
        for (IXmlDocumentProcessor listeningXmlDocumentProcessor : listeningXmlDocumentProcessors) {
            listeningXmlDocumentProcessor.processAttributeEvent(name,attributeName, attributeValue);
        }
    }

    @Override
    public void processNamespaceEvent(QName name, String prefix, String uri) {
        //tell all the document processors
        for (IXmlDocumentProcessor listeningXmlDocumentProcessor : listeningXmlDocumentProcessors) {
            listeningXmlDocumentProcessor.processNamespaceEvent(name,prefix, uri);
        }

    }

    @Override
    public void processCharsEvent(QName name, String value) {
        //tell all the processors on the current element
        for (IXmlStructureProcessor xmlProcessor : getProcessors()) {
            if (xmlProcessor instanceof IXmlDataProcessor) {
                ((IXmlDataProcessor) xmlProcessor).processCharsEvent(currentQNamePath, value);
            }
        }
        //tell all the document processors
        for (IXmlDocumentProcessor listeningXmlDocumentProcessor : listeningXmlDocumentProcessors) {
            listeningXmlDocumentProcessor.processCharsEvent(name,value);
        }
    }

    @Override
    public void processEndElementEvent(QName name) {
        //notify the processors of the current element in reverse order, then step back up the hierarchy

        List<IXmlStructureProcessor> processors = getProcessors();
        // Backwards so a function, added after the predicates on the same node, ends while those
        // predicates still match.
        for (int i=processors.size()-1;i>=0;i--) {
            IXmlStructureProcessor xmlProcessor = processors.get(i);
            xmlProcessor.processEndElementEvent(currentQNamePath);
        }
        // Ending an element with no node in the tree leaves currentNode unchanged, even when an
        // enclosing matched element has the same name.
        nodePath.remove(nodePath.size()-1);
        currentNode = nodePath.isEmpty() ? baseNode : nodePath.get(nodePath.size()-1);

        //remove all processors for this point on the stack.
        activeXmlProcessors.remove(activeXmlProcessors.size()-1);
        currentQNamePath.remove(currentQNamePath.size()-1);

        //inform all the document processors
        for (IXmlDocumentProcessor listeningXmlDocumentProcessor : listeningXmlDocumentProcessors) {
            // Listeners are told after the processors, so a copier deregistered above does not
            // copy the closing tag.
            listeningXmlDocumentProcessor.processEndElementEvent(name);
        }
    }

    @Override
    public void processEndDocumentEvent() {
        //This has to be done in reverse because we start at the base predicate downwards so we have to burrow up when we end to make sure
        //predicates have all their end data
        for (int i=allXmlProcessors.size()-1;i>=0;i--) {
            IXmlStructureProcessor xmlProcessor = allXmlProcessors.get(i);
            xmlProcessor.processEndDocumentEvent();
        }

        //tell all the document processors
        for (IXmlDocumentProcessor listeningXmlDocumentProcessor : listeningXmlDocumentProcessors) {
            listeningXmlDocumentProcessor.processEndDocumentEvent();
        }
    }

    public void deregisterCopyingXmlDocumentProcessor(IXmlDocumentProcessor copyingXmlDocumentProcessor) {
        listeningXmlDocumentProcessors.remove(copyingXmlDocumentProcessor);
    }

    /**
     * Several copiers can be registered at once; each gets every later event until removed.
     */
    public void registerCopyingXmlDocumentProcessor(IXmlDocumentProcessor copyingXmlDocumentProcessor) {
        listeningXmlDocumentProcessors.add(copyingXmlDocumentProcessor);
    }
}
