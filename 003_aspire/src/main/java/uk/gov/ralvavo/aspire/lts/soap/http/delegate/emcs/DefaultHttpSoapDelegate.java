package uk.gov.ralvavo.aspire.lts.soap.http.delegate.emcs;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.util.Streams;

import uk.gov.ralvavo.aspire.esps.lts.logger.AuditLogger;
import uk.gov.ralvavo.aspire.esps.lts.logger.LoggerFactory;
import uk.gov.ralvavo.aspire.lts.LTSSystemException;
import uk.gov.ralvavo.aspire.lts.composers._IMessageComposer;
import uk.gov.ralvavo.aspire.lts.composers.envelope.SOAPEnvWrapper;
import uk.gov.ralvavo.aspire.lts.model.LTSRequest;
import uk.gov.ralvavo.aspire.lts.model.LTSResponse;
import uk.gov.ralvavo.aspire.lts.requesthandlers.HandlerChain;
import uk.gov.ralvavo.aspire.lts.soap.http.delegate.HttpSoapDelegate;
import uk.gov.ralvavo.aspire.lts.spox.SOAPMessageListener;
import uk.gov.ralvavo.aspire.lts.utils.ConfigReader;
import uk.gov.ralvavo.aspire.lts.utils.Constants;
import uk.gov.ralvavo.aspire.lts.utils.StreamUtils;
import uk.gov.ralvavo.chris.spox.Listener;
import uk.gov.ralvavo.chris.spox.XMLHandler;
import uk.gov.ralvavo.chris.utils.streaming.StreamingException;
import uk.gov.ralvavo.chris.utils.streaming.StringUtils;

/**
 * Shared pipeline for the SOAP delegates. Subclasses supply only the config file name, the two
 * static response folders and the composer. The config decides which message type and namespace
 * are accepted and which handlers run.
 */
public abstract class DefaultHttpSoapDelegate implements HttpSoapDelegate {

    protected static final String PS = Constants.PATH_SEPARATOR;
    protected static final String LTS_ROOT = Constants.LTS_ROOT;

    /**
     * Chunk size, in bytes (10240, so 10 KiB), used when copying the serialized reply to the
     * servlet output stream.
     */
    private static final int BUFFER_SIZE = 10240;
    /**
     * Every subclass config file is resolved under this directory. It is also handed to the
     * handlers as the "Filename" attribute.
     */
    private static final String WS_CONFIG_DIR = LTS_ROOT + PS + "resources" + PS + "config" + PS + "NonConfigurable";

    private static AuditLogger logger = LoggerFactory.getAuditLogger();

    /**
     * The file name of the config file (e.g.: EMCS-FS2-ie815Config.xml) that holds the expected message type and
     * namespace of the request and a list of the request handler classes to be used.
     *
     * @return The config file name.
     */
    abstract protected String getConfigFileName();


    /**
     * The filepath where the static response messages may be found.
     *
     * @return The static reponses filepath.
     */
    abstract protected String getStaticResponseFilepath();

    /**
     * The filepath where the static authentication response messages may be found.
     *
     * @return The static authentication responses filepath.
     */
    abstract protected String getAuthStaticResponseFilepath();

    /**
     * The message composer used to build the response.
     *
     * @return _IMessageComposer
     */
    abstract protected _IMessageComposer getMessageComposer();


    /**
     * Builds the error response returned when the incoming message type or namespace does not match the config.
     */
    public OMElement generateInvalidResponse() {
        // Builds a fresh tree on every call, so callers can attach or change the result freely.
        OMFactory factory = OMAbstractFactory.getOMFactory();
        OMNamespace errorRespNamespace = factory.createOMNamespace("http://www.govtalk.gov.uk/CM/errorresponse", "");
        OMElement errorResponse = factory.createOMElement("ErrorResponse", errorRespNamespace);
        OMElement application = factory.createOMElement("Application", errorRespNamespace, errorResponse);
        OMElement messageCount = factory.createOMElement("MessageCount", errorRespNamespace, application);

        // Always "1", because exactly one Error element is added below.
        messageCount.addChild(factory.createOMText("1"));

        OMElement error = factory.createOMElement("Error", errorRespNamespace, errorResponse);

        OMElement raisedBy = factory.createOMElement("RaisedBy", errorRespNamespace, error);
        raisedBy.addChild(factory.createOMText("ChRIS"));

        OMElement numberNode = factory.createOMElement("Number", errorRespNamespace, error);
        numberNode.addChild(factory.createOMText("8998"));

        OMElement typeNode = factory.createOMElement("Type", errorRespNamespace, error);
        typeNode.addChild(factory.createOMText("business"));

        OMElement textNode = factory.createOMElement("Text", errorRespNamespace, error);
        textNode.addChild(factory.createOMText("Please check that the correct 'Message Type' has been specified in your " +
                "xml file and that your submission contains no invalid characters."));

        OMElement locationNode = factory.createOMElement("Location", errorRespNamespace, error);
        // Points the sender at the element whose value failed the type check in process.
        locationNode.addChild(factory.createOMText("/Envelope/Header/Info/ServiceMessageType"));

        return errorResponse;
    }


    /**
     * Process the incoming request which is an XML message on the HTTP post and return the response.
     *
     * @param request    The HTTP request.
     * @param response   The HTTP response.
     */
    @Override
    public void process(HttpServletRequest request, HttpServletResponse response) {

        logger.audit("Starting processing of SOAP message");

        // Get the config file
        ConfigReader reader = new ConfigReader(WS_CONFIG_DIR + PS + getConfigFileName());

        // Stays null only if reading fails, and in that case the method has already thrown.
        Properties config = null;

        try {
            config = reader.getConfig();
        } catch (Exception exc) {
            // Config read failures become an unchecked LTSSystemException, so nothing is written
            // to the response.
            throw new LTSSystemException("Error reading config file - " + WS_CONFIG_DIR + PS + getConfigFileName(), exc);
        }

        LTSRequest ltsRequest = new LTSRequest();
        LTSResponse ltsResponse = new LTSResponse();

        // Persist the raw request payload.
        DiskFileItemFactory fileItemFactory = new DiskFileItemFactory();
        // Bodies up to 1 MiB (1048576 bytes) stay in memory; larger ones spill to a temporary
        // file. Buffering lets the payload be read twice: once by the listener below, and again by
        // the handlers through setOriginalPayload.
        fileItemFactory.setSizeThreshold(1024 * 1024);
        FileItem payloadFileItem = fileItemFactory.createItem("payload", "application/xml", false, null);

        try {
            // Passing true closes the item's output stream. The item must be closed before
            // getInputStream can read back the complete body.
            Streams.copy(request.getInputStream(), payloadFileItem.getOutputStream(), true);
        } catch (IOException ioe) {
            throw new LTSSystemException("Unable to create an OutputStream to the payload data.", ioe);
        }

        // Extract the service message type.
        SOAPMessageListener soapListener = new SOAPMessageListener();

        try {
            // One parse pass over the buffered payload lets the listener capture the message class
            // and namespace.
            XMLHandler handler = new XMLHandler(new Listener[]{soapListener});
            handler.readXML(payloadFileItem.getInputStream());
        } catch (IOException ioe) {
            throw new LTSSystemException("Unable to create an InputStream from the payload data.", ioe);
        }

        String messageClass = soapListener.getMessageClass();
        String messageNamespace = soapListener.getMessageNamespace();

        String configMessageClass = config.getProperty("ServiceMessageType");
        String configMessageNamespace = config.getProperty("MessageNamespace");

        OMElement responseMsg = null; // Used to hold the returning SOAP response.

        // Both the type and the namespace must match the config exactly (case-sensitive). If the
        // listener found either one missing, its null never equals the config value, so the
        // invalid response is returned and no handler runs.
        if (configMessageClass.equals(messageClass) && configMessageNamespace.equals(messageNamespace)) {

            // We're good to go.
            ltsResponse.setEnvelopeWrapper(new SOAPEnvWrapper());

            // Set some of the request messageType attributes
            ltsRequest.setOriginalPayload(payloadFileItem);
            // The handlers read these request settings, so they must all be set before
            // chain.process.
            ltsRequest.setMessageType(messageClass);
            ltsRequest.setConfig(config);
            // The handlers find the per-delegate response folders under these attribute keys.
            ltsRequest.setAttribute("Static", getStaticResponseFilepath());
            ltsRequest.setAttribute("Authentication", getAuthStaticResponseFilepath());

            ltsRequest.setValidationNamespace(messageNamespace);

            ltsRequest.setAttribute("Filename", WS_CONFIG_DIR);

            // Extract the list of 'processing' handlers.
            String[][] classNames = (String[][]) config.get("Handlers");
            HandlerChain chain = HandlerChain.getChain(classNames);

            try {
                // Any handler failure is wrapped and thrown, and no response body is written.
                chain.process(ltsRequest, ltsResponse);
            } catch (Exception e) {
                throw new LTSSystemException("Error initiating/processing the incoming message.", e);
            }

            // Generate the response message based upon the processing above.
            _IMessageComposer composer = getMessageComposer();
            // Must run after the chain, because the composer builds the reply from the state the
            // handlers left in ltsRequest and ltsResponse.
            responseMsg = composer.composeMessage(ltsRequest, ltsResponse);
        } else {
            responseMsg = generateInvalidResponse();
        }

        InputStream responseStream = null;

        try {
            // The whole reply is serialized into memory before any of it is written out.
            responseStream = StringUtils.convertStringToInputStream(responseMsg.toString());
        } catch (StreamingException se) {
            throw new LTSSystemException(se);
        }
        // The reply no longer needs the payload; a body over 1 MiB sits in a temporary file until
        // the item is deleted.
        payloadFileItem.delete();

        try {
            StreamUtils.copyInputStreamToOutputStream(responseStream, response.getOutputStream(), BUFFER_SIZE);
        } catch (IOException ioe) {
            throw new LTSSystemException(ioe);
        }
    }
}
