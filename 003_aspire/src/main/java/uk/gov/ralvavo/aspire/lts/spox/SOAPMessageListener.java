/*
 * Reads a streamed SOAP message to find the namespace of the payload element inside Body and the
 * text of a ServiceMessageType element. startElementFound records every prefixed namespace
 * declaration and moves elementPassed from Envelope to Header to Body. The first element started
 * after Body supplies the message namespace, and then the state returns to empty.
 * characterDataFound fills a buffer that each start element replaces, and endElementFound reads
 * that buffer when ServiceMessageType closes.
 */
package uk.gov.ralvavo.aspire.lts.spox;

import java.util.HashMap;
import java.util.StringTokenizer;

import uk.gov.ralvavo.chris.spox.SPOXException;
import uk.gov.ralvavo.chris.spox.xml.Attribute;

public class SOAPMessageListener extends DefaultListener{

    private String messageClass;
    private String messageNamespace;
    /**
     * Progress marker through Envelope, Header and Body; the constructor sets it to empty so the
     * equals checks never meet null.
     */
    private String elementPassed = null;
    /**
     * Maps prefix to namespace URI for every xmlns: attribute seen anywhere in the document; it is
     * never cleared, so a later declaration of the same prefix replaces the earlier one.
     */
    private HashMap<String,String> namespaceMap = new HashMap<String,String>();
    private static final String SERVICEMESSAGETYPE_NODE = "ServiceMessageType";
    private static final String SOAPBODY_NODE = "Body";
    private static final String SOAPENVELOPE_NODE = "Envelope";
    private static final String SOAPHEADER_NODE = "Header";
    private StringBuffer data;

    public SOAPMessageListener(){
        elementPassed = "";
    }

    public void startElementFound(String name, Attribute... attributes) throws SPOXException {
        data = new StringBuffer();

        String elementPrefix = null;
        String elementName = null;

        // Only a name with exactly two tokens is split: "soap:Body" gives prefix soap and name
        // Body, while "Body" or "a:b:c" is taken whole with no prefix.
        StringTokenizer t = new StringTokenizer(name, ":");

        if (t.countTokens() == 2 ) {
            elementPrefix = t.nextToken();
            elementName = t.nextToken();
        }
        else {
            elementName = name;
        }

        for (Attribute attribute : attributes) {

            if (attribute.getName().indexOf("xmlns:") != -1){
                int colonPosition = attribute.getName().indexOf(':');
                String prefix = attribute.getName().substring(colonPosition+1, attribute.getName().length());
                namespaceMap.put(prefix, attribute.getValue());
            }
        }

        /* Look for Envelope element
        */
        if (elementName.equals(SOAPENVELOPE_NODE)) {
            elementPassed = SOAPENVELOPE_NODE;
        }

        // Look for Header element
        if (elementName.equals(SOAPHEADER_NODE) && elementPassed.equals(SOAPENVELOPE_NODE)) {
            elementPassed = SOAPHEADER_NODE;
        }

        // Look for Body element
        if (elementName.equals(SOAPBODY_NODE) && elementPassed.equals(SOAPHEADER_NODE) ) {
            elementPassed = SOAPBODY_NODE;
        }
        else {
            if (elementPassed.equals(SOAPBODY_NODE)) {
                // We should now be inside the correct message element
                // so lets interrogate it to get the namespace information

                if (elementPrefix != null) {
                    messageNamespace = namespaceMap.get(elementPrefix);

                }
                else {

                    for (Attribute attribute : attributes) {
                        if ("xmlns".equals(attribute.getName())) {
                            messageNamespace = attribute.getValue();
                        }
                    }
                }

                // Resetting stops deeper elements from overwriting the namespace already found.
                elementPassed = "";
            }
        }
    }

    public void endElementFound(String name) throws SPOXException {

        String elementName = name;
        if(elementName.indexOf(':') != -1 ) {
            elementName = elementName.substring(elementName.indexOf(':') + 1, elementName.length() );
        }


        if (elementName.equals(SERVICEMESSAGETYPE_NODE)) {

            this.messageClass = data.toString();

        }
    }

    public String[] getXPaths() throws SPOXException {

        return new String[]{"Errors/Error"};
    }

    /**
     * Needs an earlier startElementFound, since data is only created there.
     */
    public void characterDataFound(char[] data, int length) throws SPOXException {
        this.data.append(data, 0, length);
    }

    public String getMessageNamespace(){
        return messageNamespace;
    }

    public String getMessageClass(){
        return messageClass;
    }
}
