package uk.gov.ralvavo.aspire.lts.spox;

import java.util.HashMap;
import java.util.StringTokenizer;

import uk.gov.ralvavo.chris.spox.SPOXException;
import uk.gov.ralvavo.chris.spox.xml.Attribute;

/**
 * Records the namespace of the IRenvelope element and the text of the last Class element.
 */
@SuppressWarnings({ "findbugs:RCN_NULLABLE_COUNT_REDUNDANT_NULLCHECK", "squid:S1200" })
public class GovTalkListener extends DefaultListener {

    private String messageClass;
    private String messageNamespace;
    private HashMap<String, String> namespaceMap = new HashMap<String, String>();

    private static final String IRENVELOPE_NODE = "IRenvelope";
    private static final String MESSAGE_CLASS = "Class";

    private StringBuffer data;


    public GovTalkListener() {
        // Starts empty, so getMessageClass returns "" when no Class element is seen.
        this.messageClass = "";
    }

    /**
     * Event handler invoked at the start of each element.
     *
     * @param name The name of the element
     * @param attributes A list of Attributes for the element. If the element does not have
     * any attributes, the list will be a 0-length array, not null.
     * @throws SPOXException
     */
    public void startElementFound(String name, Attribute... attributes) throws SPOXException {

        this.data = new StringBuffer();
        String elementPrefix = null; // Namespace prefix
        String elementName = null;   // Localname

        StringTokenizer t = new StringTokenizer(name, ":");
        // Only a name with exactly one colon is split into a prefix and a local name; any other
        // name is used whole.
        if (t.countTokens() == 2) {
            elementPrefix = t.nextToken();
            elementName = t.nextToken();
        } else {
            elementName = name;
        }

        // Look at all attributes to find attributes that define namespace prefixes
        for(Attribute attribute : attributes) {
            if(attribute.getName().indexOf("xmlns:") != -1) {

                // Store each namespace prefix against the namespace it is declared as
                int colonPosition = attribute.getName().indexOf(':');
                String prefix = attribute.getName().substring(colonPosition + 1, attribute.getName().length());
                namespaceMap.put(prefix, attribute.getValue());
            }
        }

        // We are only interested in certain start elements
        if(elementName.equals(IRENVELOPE_NODE)) {

            // Is the envelope prefixed?
            if(elementPrefix != null) {

                // Yields null when the prefix was not declared on this element or on any earlier
                // one.
                this.messageNamespace = namespaceMap.get(elementPrefix);

            } else {

                // See if there is an unprefixed xmlns in the attributes
                for(Attribute attribute : attributes) {
                    // If several plain xmlns attributes are present, the last one wins. With none,
                    // messageNamespace keeps its earlier value, which is null at first.
                    if("xmlns".equals(attribute.getName())) {
                        this.messageNamespace = attribute.getValue();
                    }
                }
            }
        }
    }


    /**
     * Event handler invoked on discovery of an end tag for the element
     * named <quote>name</quote>  with no attributes.
     *
     * @param name The name of the element
     * @throws SPOXException
     */
    public void endElementFound(String name) throws SPOXException {
        String elementName = name;
        if(elementName.indexOf(':') != -1) {
            elementName = elementName.substring(elementName.indexOf(':') + 1, elementName.length());
        }

        // Each Class end tag overwrites the earlier value, so the last Class element wins. Its
        // text comes from the buffer opened at the most recent start tag.
        if(elementName.equals(MESSAGE_CLASS)) {
            this.messageClass = this.data.toString();
        }
    }


    /**
     * Method to return an array of xpaths for the xpaths on which the listener is registered.
     *
     * @return String[]
     *
     * @throws SPOXException
     */
    @SuppressWarnings("squid:S1319")
    public String[] getXPaths() throws SPOXException {
        return new String[]{"Errors/Error"};
    }


    /**
     * Event handler invoked by the parser for character data occurring between
     * the start and end of an element.
     *
     * @param data The character data contained in the document
     * @param size The number of chareacters astarting from first element that should be captured
     * @throws SPOXException
     */
    public void characterDataFound(char[] data, int size) throws SPOXException {
        this.data.append(data, 0, size);
    }


    public String getMessageNamespace() {
        return messageNamespace;
    }


    public String getMessageClass() {
        return messageClass;
    }
}
