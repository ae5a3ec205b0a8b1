package uk.gov.ralvavo.aspire.lts.spox;

import uk.gov.ralvavo.chris.spox.SPOXException;
import uk.gov.ralvavo.chris.spox.xml.Attribute;

/**
 * Captures the text of the last Class element, ignoring any prefix. The value stays "" if none is
 * seen.
 */
@SuppressWarnings({ "findbugs:RCN_NULLABLE_COUNT_REDUNDANT_NULLCHECK", "squid:S1200" })
public class MessageClassListener extends DefaultListener {

    private String messageClass;

    private static final String MESSAGE_CLASS = "Class";

    private StringBuffer data;

    public MessageClassListener() {
        this.messageClass = "";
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

        // A later Class element overwrites an earlier one.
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
     * Event handler invoked at the start of each element.
     *
     * @param name The name of the element
     * @param attributes list of attributes for that element if any
     * @throws SPOXException
     */
    public void startElementFound(String name, Attribute... attributes) throws SPOXException {

        // The buffer is replaced at every start tag, so an end tag only sees text gathered since
        // the most recent start tag.
        this.data = new StringBuffer();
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



    public String getMessageClass() {
        return messageClass;
    }

}
