/*
 * Receives a PAYERTI EYU submission, parses the uploaded file with a GovTalkListener to learn its
 * message class and namespace, and checks that class against the ServiceMessageType in a fixed
 * config file. On a match, the payload, static response folder, namespace and config go into an
 * LTSRequest, and the configured handler chain processes it together with an LTSResponse. A
 * MessageComposer then builds the reply from both objects. Any other message class gets a fixed
 * GovTalk ErrorResponse instead.
 */
package uk.gov.ralvavo.aspire.lts.receiver;

import java.util.Properties;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.commons.fileupload.FileItem;

import uk.gov.ralvavo.aspire.esps.lts.logger.AuditLogger;
import uk.gov.ralvavo.aspire.esps.lts.logger.LoggerFactory;
import uk.gov.ralvavo.aspire.lts.LTSException;
import uk.gov.ralvavo.aspire.lts.LTSSystemException;
import uk.gov.ralvavo.aspire.lts.composers.MessageComposer;
import uk.gov.ralvavo.aspire.lts.composers._IMessageComposer;
import uk.gov.ralvavo.aspire.lts.model.LTSRequest;
import uk.gov.ralvavo.aspire.lts.model.LTSResponse;
import uk.gov.ralvavo.aspire.lts.requesthandlers.HandlerChain;
import uk.gov.ralvavo.aspire.lts.spox.GovTalkListener;
import uk.gov.ralvavo.aspire.lts.utils.ConfigReader;
import uk.gov.ralvavo.aspire.lts.utils.Constants;
import uk.gov.ralvavo.aspire.lts.utils.MessageResponse;
import uk.gov.ralvavo.aspire.lts.utils.Utils;
import uk.gov.ralvavo.chris.spox.Listener;
import uk.gov.ralvavo.chris.spox.XMLHandler;

/**
 * A webservice class for the PAYERTI EYU Service passes
 * any file data recieved onto it's chain of handlers.
 */
public class GovTalkPAYERTIEYUMessageReceiver {

	private final static String PS = Constants.PATH_SEPARATOR;
	private final static String LTS_ROOT = Constants.LTS_ROOT;

	private static final String WS_CONFIG_DIR = LTS_ROOT + PS + "resources"
			+ PS + "config" + PS + "NonConfigurable";

	private static final String CONFIG_FILE = "PAYERTI-EYU-Config.xml";

	/**
	 * Fixed folder for this service's static responses; it is passed to handlers only through the
	 * "Static" request attribute.
	 */
	private static final String STATIC_RESPONSES_FILEPATH = LTS_ROOT + PS
			+ "resources" + PS + "responses" + PS + "PAYERTI" + PS + "EYU";

	private static AuditLogger logger = LoggerFactory.getAuditLogger();

	public OMElement processRequest(FileItem fileItem, String remoteHost,
			StringBuffer requestURL) throws LTSException {

		MessageResponse responseMsg = new MessageResponse();

		logger.audit("Starting processing of 'Get Messages' PAYERTI message");

		// Set the Request Path for this specific WebService
		ConfigReader reader = new ConfigReader(WS_CONFIG_DIR + PS + CONFIG_FILE);

		Properties config = null;

		// Read the map of configuration values for the desired service
		try {
			// The config is read afresh on every request, before the payload is parsed, and a
			// failure aborts with the full file path in the message.
			config = reader.getConfig();
		} catch (Exception exc) {
			throw new LTSSystemException("Error reading config file - "
					+ WS_CONFIG_DIR + PS + CONFIG_FILE, exc);
		}

		LTSRequest request = new LTSRequest();
		LTSResponse response = new LTSResponse();

		GovTalkListener govTalkListener = new GovTalkListener();

		// The payload is parsed once; the listener collects the message class and namespace as a
		// side effect, so they can only be read after readXML returns.
		try {
			XMLHandler handler = new XMLHandler(
					new Listener[] { govTalkListener });
			handler.readXML(fileItem.getInputStream());
		} catch (Exception e) {
			// Parse failures raise LTSException with the root cause's message, unlike config and
			// chain failures, which raise LTSSystemException.
			throw new LTSException("Message processing failed: "
					+ Utils.getRootCause(e).getMessage(), e);
		}

		// Now resolve the message class from the file payload.
		String messageClass = govTalkListener.getMessageClass();
		String messageNamespace = govTalkListener.getMessageNamespace();

		// Get the configured ServiceMessageType for this web service
		String configMessageClass = config.getProperty("ServiceMessageType");

		// Accept the configured message class or its "-TIL" variant
		if (configMessageClass.equals(messageClass)
				|| (configMessageClass + "-TIL").equals(messageClass)) {
			// Reached only when the parsed class equals the configured one or that value plus
			// "-TIL". For a configured "X", both "X" and "X-TIL" pass, while "X-TIL-TIL" or a null
			// class falls through to the error response.
			request.setOriginalPayload(fileItem);
			request.setMessageType(messageClass);
			request.setAttribute("Static", STATIC_RESPONSES_FILEPATH);

			request.setValidationNamespace(messageNamespace);
			request.setConfig(config);

			// Create a reference to the chain of message handlers
			String[][] classNames = (String[][]) config.get("Handlers");

			// Create the handler chain
			HandlerChain chain = HandlerChain.getChain(classNames);

			try {
				// Handlers communicate by mutating the shared request and response; any exception
				// is wrapped, with its message appended to the new one.
				chain.process(request, response);
			} catch (Exception e) {
				throw new LTSSystemException(
						"Error initiating/processing the incoming message.\n"
								+ e.getMessage(), e);
			}

			// Send the data back
			_IMessageComposer composer = new MessageComposer();
			// The composer class is fixed here rather than loaded by name from configuration.
			responseMsg.setOMResponse(composer.composeMessage(request, response));

		} else {
			responseMsg.setOMResponse(generateInvalidResponse());
		}
		
		return responseMsg.getOMResponse();
	}

	/**
	 * Builds a new error tree on each call, with no reference to the request. Passing a parent as
	 * the third argument to createOMElement attaches each element under that parent, giving
	 * ErrorResponse/Application/MessageCount and ErrorResponse/Error with its RaisedBy, Number,
	 * Type, Text and Location children.
	 */
	public OMElement generateInvalidResponse() {
		OMFactory factory = OMAbstractFactory.getOMFactory();

		OMNamespace errorRespNamespace = factory.createOMNamespace(
				"http://www.govtalk.gov.uk/CM/errorresponse", "");
		OMElement errorResponse = factory.createOMElement("ErrorResponse",
				errorRespNamespace);
		OMElement application = factory.createOMElement("Application",
				errorRespNamespace, errorResponse);
		OMElement messageCount = factory.createOMElement("MessageCount",
				errorRespNamespace, application);
		messageCount.addChild(factory.createOMText("1"));

		OMElement error = factory.createOMElement("Error", errorRespNamespace,
				errorResponse);

		OMElement raisedBy = factory.createOMElement("RaisedBy",
				errorRespNamespace, error);
		raisedBy.addChild(factory.createOMText("ChRIS"));

		OMElement numberNode = factory.createOMElement("Number",
				errorRespNamespace, error);
		numberNode.addChild(factory.createOMText("8998"));

		OMElement typeNode = factory.createOMElement("Type", errorRespNamespace,
				error);
		typeNode.addChild(factory.createOMText("business"));

		OMElement textNode = factory.createOMElement("Text", errorRespNamespace,
				error);
		textNode.addChild(factory
				.createOMText("Please check that the correct 'Message Type' has been specified in your xml file and that your submission contains no invalid characters."));

		OMElement locationNode = factory.createOMElement("Location",
				errorRespNamespace, error);
		// The location points the submitter at the header field whose value failed the message
		// class check.
		locationNode.addChild(factory
				.createOMText("/Envelope/Header/Info/ServiceMessageType"));

		return errorResponse;
	}
}
