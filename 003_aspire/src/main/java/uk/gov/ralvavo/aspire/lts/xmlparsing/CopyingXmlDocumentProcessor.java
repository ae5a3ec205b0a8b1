package uk.gov.ralvavo.aspire.lts.xmlparsing;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import uk.gov.ralvavo.aspire.lts.utils.Utils;
import uk.gov.ralvavo.chris.utils.xml.XMLBuilder;

/**
 * Copies the document events it receives into an XML string, wrapped in an enclosing tag.
 */
 class CopyingXmlDocumentProcessor implements IXmlDocumentProcessor {
    private static final String XML_BUILDER_PROBLEM = "Problem writing to XmlBuilder";

    /**
     * Copied events are written here; getParseResult reads the whole buffer once the builder's
     * document has been ended.
     */
    private final ByteArrayOutputStream os = new ByteArrayOutputStream();
    private XMLBuilder builder;
    /**
     * Namespace URI to prefix for every element started in the copy; a later element with the same
     * URI overwrites the prefix.
     */
    private final Map<String,String> allNamespaceMap = new HashMap<String, String>();
    /**
     * Keyed by the namespace URI each namespace event declares; those URIs are left off the
     * enclosing tag.
     */
    private final Map<String,String> definedInternallyNamespaceMap = new HashMap<String, String>();
    private boolean haveProcessedFirstElement;

    CopyingXmlDocumentProcessor() {
        try {
            builder = new XMLBuilder(false,os);
        }
        catch (XMLBuilder.XMLBuilderException e) {
            throw new RuntimeException("Problem creating XMLBuilder",e);
        }
    }
    @Override
    public void processStartDocumentEvent() {
        //nothing to do
    }

    @Override
    public void processStartElementEvent(QName name) {
        // Attribute and namespace events that arrive before any start element are dropped.
        if (!haveProcessedFirstElement) {
            //attributes and namespaces are only copied once an element has been started
            haveProcessedFirstElement = true;
        }



        try {
            builder.writeStartElement(XmlParserStax.formatWithPrefix(name.getPrefix(), name.getLocalPart()));

            allNamespaceMap.put(name.getNamespaceURI(),name.getPrefix());
        }
        catch (XMLBuilder.XMLBuilderException e) {
            throw new RuntimeException(XML_BUILDER_PROBLEM,e);
        }
    }

    @Override
    public void processAttributeEvent(QName name, String attributeName, String attributeValue) {
        if (!haveProcessedFirstElement) {
            return; //there's no point in doing this.
        }

        try {
            builder.writeAttribute(attributeName, attributeValue);
        }
        catch (XMLBuilder.XMLBuilderException e) {
            throw new RuntimeException(XML_BUILDER_PROBLEM,e);
        }

    }

    @Override
    public void processNamespaceEvent(QName name, String prefix, String uri) {
        if (!haveProcessedFirstElement) {
            return; //there's no point in doing this.
        }

        try {
            builder.writeAttribute(prefix,uri);
            definedInternallyNamespaceMap.put(uri, prefix);
        }
        catch (XMLBuilder.XMLBuilderException e) {
            throw new RuntimeException(XML_BUILDER_PROBLEM,e);
        }
    }

    @Override
    public void processCharsEvent(QName name,String value) {
        try {
            builder.writeText(value);
        }
        catch (XMLBuilder.XMLBuilderException e) {
            throw new RuntimeException(XML_BUILDER_PROBLEM,e);
        }

    }

    @Override
    public void processEndElementEvent(QName name) {
        try {
            builder.writeEndElement();
        }
        catch (XMLBuilder.XMLBuilderException e) {
            throw new RuntimeException(XML_BUILDER_PROBLEM,e);
        }

    }

    @Override
    public void processEndDocumentEvent() {
        //nothing to do
    }

    /**
     * Call once, after the copied content has ended. Each namespace URI seen on a started element,
     * minus those in definedInternallyNamespaceMap and the empty URI, is declared on the enclosing
     * tag.
     */
    public String getParseResult(String enclosingTag) {
        try {
            builder.endDocument();
        }
        catch (XMLBuilder.XMLBuilderException e) {
            throw new RuntimeException("Problem calling XmlBuilder.endDocument()",e);
        }
        // Example: enclosingTag "Wrap" with one element in "urn:x" under prefix "p" gives <Wrap
        // xmlns:p="urn:x">, the trimmed copy, then </Wrap>. Declaration order follows HashSet
        // iteration and is not fixed.
        Set<String> externalNamespaces = new HashSet<String>(allNamespaceMap.keySet());
        externalNamespaces.removeAll(definedInternallyNamespaceMap.keySet());

        String result = "<"+enclosingTag;
        //add the namespaces back in but ignore any prefixes defined internally
        for (String namespace : externalNamespaces) {
            if (Utils.isEmpty(namespace)) {
                //this means there is no default namespace so don't put it in
                continue;
            }

            String nsTag = "xmlns";
            if (Utils.isNotEmpty(allNamespaceMap.get(namespace))) {
                nsTag += ":"+allNamespaceMap.get(namespace);
            }
            result += " " + nsTag+"=\""+namespace+"\"";
        }
        result +=">\n";
        // Bytes are decoded with the platform default charset; trim drops leading and trailing
        // whitespace of the copied content.
        result += new String(os.toByteArray()).trim();
        result += "\n</"+enclosingTag+">\n";
        return result;
    }
}
