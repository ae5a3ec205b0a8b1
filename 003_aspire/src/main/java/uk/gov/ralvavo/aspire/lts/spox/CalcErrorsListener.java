package uk.gov.ralvavo.aspire.lts.spox;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.axiom.om.OMNode;

import uk.gov.ralvavo.aspire.lts.model.LTSResponse;
import uk.gov.ralvavo.chris.spox.SPOXException;
import uk.gov.ralvavo.chris.spox.xml.Attribute;

/**
 * Turns each Errors/Error block into an errorresponse element and adds it to the LTSResponse under
 * the keys calculation0, calculation1 and so on.
 */
@SuppressWarnings({ "findbugs:DM_NUMBER_CTOR", "squid:S1200" })
public class CalcErrorsListener extends DefaultListener {

    private int number;
    private String type;
    private String text;
    private String location;

    private static final String ERROR_NODE = "Error";
    private static final String NUMBER_NODE = "Number";
    private static final String TYPE_NODE = "Type";
    private static final String TEXT_NODE = "Text";
    private static final String LOCATION_NODE = "Location";

    private StringBuffer data;
    private OMFactory factory = OMAbstractFactory.getOMFactory();
    private OMNamespace errorRespNamespace = factory.createOMNamespace("http://www.govtalk.gov.uk/CM/errorresponse", "");

    private LTSResponse response;
    private int errorCount;


    public CalcErrorsListener(LTSResponse response) {
        this.response = response;
        this.errorCount = 0;
    }


    /**
     * Event handler invoked on discovery of an end tag for the element named <quote>name</quote>
     *
     * @param name The name of the element
     */
    public void endElementFound(String name) throws SPOXException {
        String elementName = name;
        // Strips a namespace prefix so that "ns:Number" and "Number" both match the same
        // constants.
        if(elementName.indexOf(':') != -1) {
            elementName = elementName.substring(elementName.indexOf(':') + 1, elementName.length());
        }

        if(elementName.equals(NUMBER_NODE)) {
            // A Number that is not a valid integer is recorded as 0 rather than failing the parse.
            try {
                this.number = Integer.parseInt(this.data.toString());
            } catch(NumberFormatException e) {
                this.number = 0;
            }
        } else if(elementName.equals(TYPE_NODE)) {
            this.type = this.data.toString();
        } else if(elementName.equals(TEXT_NODE)) {
            this.text = this.data.toString();
        } else if(elementName.equals(LOCATION_NODE)) {
            this.location = this.data.toString();
        } else if(elementName.equals(ERROR_NODE)) {
            // Keys are numbered from zero in document order, e.g. the third Error is stored as
            // "calculation2".
            this.response.addError("calculation" + errorCount, buildError());
            this.errorCount++;
            // Reset data
            this.number = 0;
            this.type = null;
            this.text = null;
            this.location = null;
        }
    }


    private OMNode buildError() {

        // Each built element always holds RaisedBy "ChRIS" followed by Number, Type, Text and
        // Location, in that order.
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

        return error;
    }


    /**
     * Method to return an array of xpaths for the xpaths on which the listener is registered.
     *
     * @return String[]
     *
     * @throws SPOXException
     */
    public String[] getXPaths() throws SPOXException {
        return new String[]{"Errors/Error"};
    }


    /**
     * Event handler invoked on discovery of a start tag for the element named
     * <quote>name</quote>.
     *
     * @param name The name of the element
     * @param attributes A list of Attributes for the element. If the element does not have
     *  any attributes, the list will be a 0-length array, not null.
     * @throws SPOXException containing SPOXException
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
     */
    public void characterDataFound(char[] data, int size) throws SPOXException {
        this.data.append(data, 0, size);
    }

}
