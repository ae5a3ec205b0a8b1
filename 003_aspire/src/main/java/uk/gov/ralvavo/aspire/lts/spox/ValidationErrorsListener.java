/*
 * Turns each Error element in a streamed error list into an Axiom element and adds it to an
 * LTSResponse. startElementFound resets the text buffer, characterDataFound fills it, and
 * endElementFound copies the text of Number, Type, Text, Location and DeveloperMessage into
 * fields. When an Error element closes, buildError assembles those fields into a new element, and
 * the response receives it under a numbered key. The fields are then reset for the next error.
 */
package uk.gov.ralvavo.aspire.lts.spox;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.axiom.om.OMNode;

import uk.gov.ralvavo.aspire.lts.model.LTSResponse;
import uk.gov.ralvavo.chris.spox.SPOXException;
import uk.gov.ralvavo.chris.spox.xml.Attribute;

public class ValidationErrorsListener extends DefaultListener {
    private int number;
    private String type;
    private String text;
    private String location;
    private String developerMessage;

    private static final String ERROR_NODE = "Error";
    private static final String NUMBER_NODE = "Number";
    private static final String TYPE_NODE = "Type";
    private static final String TEXT_NODE = "Text";
    private static final String LOCATION_NODE = "Location";
    private static final String DEVELOPER_MESSAGE_NODE  = "DeveloperMessage";

    private StringBuffer data;
    private OMFactory factory = OMAbstractFactory.getOMFactory();
    /**
     * The empty prefix puts every built element in the default namespace of the error response.
     */
    private OMNamespace errorRespNamespace =
            factory.createOMNamespace("http://www.govtalk.gov.uk/CM/errorresponse","");
    private LTSResponse response;
    /**
     * Counts the errors added so far and numbers their keys, starting at 0.
     */
    private int errorCount;

    public ValidationErrorsListener(LTSResponse response){
        this.response = response;
        errorCount = 0;
    }

    public void endElementFound(String name) throws SPOXException {

        String elementName = name;
        // Only the local name is compared, so "gt:Number" and "Number" are treated alike.
        if(elementName.indexOf(':') != -1 ) {
            elementName = elementName.substring(elementName.indexOf(':') + 1, elementName.length() );
        }

        if (elementName.equals(NUMBER_NODE)) {
            try {
                // Non-numeric text such as "E12" gives 0 rather than stopping the parse; the
                // buffer holds only the text since the last start element.
                number = Integer.parseInt(data.toString());
            }
            catch (NumberFormatException nfe) {
                number = 0;
            }
        }
        else if (elementName.equals(TYPE_NODE)) {
            type = data.toString();
        }
        else if (elementName.equals(TEXT_NODE)) {
            text  = data.toString();
        }
        else if (elementName.equals(LOCATION_NODE)) {
            location  = data.toString();
        }
        else if (elementName.equals(DEVELOPER_MESSAGE_NODE)) {
            developerMessage  = data.toString();
        }
        else if (elementName.equals(ERROR_NODE)) {
            // Add error info to Response data object
            response.addError("validation"+errorCount, buildError());

            errorCount++;
            // Resetting stops one error's values from leaking into the next when that error omits
            // an element.
            number = 0;
            type = null;
            text  = null;
            location  = null;
            developerMessage  = null;
        }
    }

    /**
     * Builds Error with RaisedBy, Number, Type, Text and Location children in that order, all in
     * the same namespace; the four value children are always added, and Number is written as "0"
     * when none was read.
     */
    private OMNode buildError(){

        OMElement error = factory.createOMElement(ERROR_NODE, errorRespNamespace);
        OMElement raisedBy = factory.createOMElement("RaisedBy", errorRespNamespace, error);
        raisedBy.addChild(factory.createOMText("ChRIS"));

        OMElement numberNode = factory.createOMElement(NUMBER_NODE, errorRespNamespace, error);
        numberNode.addChild(factory.createOMText(Integer.toString(number)));

        OMElement typeNode = factory.createOMElement(TYPE_NODE, errorRespNamespace, error);
        typeNode.addChild(factory.createOMText(type));

        OMElement textNode = factory.createOMElement(TEXT_NODE, errorRespNamespace, error);
        textNode.addChild(factory.createOMText(text));

        OMElement locationNode = factory.createOMElement(LOCATION_NODE, errorRespNamespace, error);
        locationNode.addChild(factory.createOMText(location));

        // DeveloperMessage is nested under Application and Messages, and that whole branch is left
        // out when no message was read.
        if (developerMessage != null){
            OMElement applicationNode = factory.createOMElement("Application", errorRespNamespace, error);
            OMElement messagesNode = factory.createOMElement("Messages", errorRespNamespace, applicationNode);
            OMElement developerMessageNode = factory.createOMElement(DEVELOPER_MESSAGE_NODE, errorRespNamespace, messagesNode);
            developerMessageNode.addChild(factory.createOMText(developerMessage));
        }

        return error;
    }
    
    public String[] getXPaths() throws SPOXException {
         return new String[]{"Errors/Error"};
    }

    public void startElementFound(String name, Attribute... attributes) throws SPOXException {
       data = new StringBuffer();
    }

    public void characterDataFound(char[] data, int length) throws SPOXException {
        this.data.append(data, 0, length);
    }

}
