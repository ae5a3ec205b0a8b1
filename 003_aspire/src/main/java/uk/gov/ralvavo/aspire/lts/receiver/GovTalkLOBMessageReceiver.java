package uk.gov.ralvavo.aspire.lts.receiver;

import java.util.Arrays;
import java.util.List;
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
import uk.gov.ralvavo.aspire.lts.composers._IMessageComposer;
import uk.gov.ralvavo.aspire.lts.model.LTSRequest;
import uk.gov.ralvavo.aspire.lts.model.LTSResponse;
import uk.gov.ralvavo.aspire.lts.requesthandlers.HandlerChain;
import uk.gov.ralvavo.aspire.lts.requestprocessors.LOBConfigHolder;
import uk.gov.ralvavo.aspire.lts.requestprocessors.LOBConfigReader;
import uk.gov.ralvavo.aspire.lts.utils.ConfigReader;
import uk.gov.ralvavo.aspire.lts.utils.Constants;
import uk.gov.ralvavo.aspire.lts.utils.MessageResponse;

/**
 * Govtalk message receiver. Passes a line of business message onto the
 * configured chain of handlers and composes the response.
 */
public class GovTalkLOBMessageReceiver {

	private LOBConfigReader lobConfigs;

	private static final String PS = Constants.PATH_SEPARATOR;
	private static final String LTS_ROOT = Constants.LTS_ROOT;

	private static final String WS_CONFIG_DIR = LTS_ROOT + PS + "resources"
			+ PS + "config" + PS + "NonConfigurable";

	/**
	 * Ends with a separator, so the folder name from the config holder is appended directly.
	 */
	private final String STATIC_RESPONSES_FILEPATH = LTS_ROOT + PS
			+ "resources" + PS + "responses" + PS;

	/**
	 * Ends with '.', so getComposerName() must give a simple class name within this package.
	 */
	private static final String COMPOSER_FQCN_PATH = "uk.gov.ralvavo.aspire.lts.composers.";

	private static AuditLogger logger = LoggerFactory.getAuditLogger();

	/**
	 * Returns the fixed error response when the holder is null or the message class is not
	 * allowed. Config read failures and handler chain failures become LTSSystemException.
	 */
	public OMElement processRequest(FileItem fileItem, String messageNamespace,
			String messageClass, LOBConfigHolder lobConfigs,
			String... taxYear) throws LTSException {

		MessageResponse responseMsg = new MessageResponse();

		// If an invalid Header create the Error OMElement
		if (lobConfigs == null) {
			// A null holder gets the same error body as an unknown message class.
			responseMsg.setOMResponse(generateInvalidResponse());
			return responseMsg.getOMResponse();
		}

		logger.audit("Starting processing of 'Get Messages' "
				+ lobConfigs.getLoggingName() + " message");

		// Set the Request Path for this specific WebService
		ConfigReader reader = new ConfigReader(WS_CONFIG_DIR + PS
				+ lobConfigs.getReceiverConfigFileName());
		Properties config = null;

		// Read the map of configuration values for the desired service
		try {
			// Any failure reading the file, checked or runtime, is rethrown with the full file
			// path.
			config = reader.getConfig();
		} catch (Exception exc) {

			throw new LTSSystemException("Error reading config file - "
					+ WS_CONFIG_DIR + PS + lobConfigs.getReceiverConfigFileName(), exc);
		}

		LTSRequest request = new LTSRequest();
		LTSResponse response = new LTSResponse();

		// Get the ServiceMessageTypes delimited list of valid message classes
		// for particular message classes
		String configMessageClass = config.getProperty("ServiceMessageType");

		// Parse the ServiceMessageTypes String into a List of
		// String[ServiceMessageType]
		String[] msgClasses = configMessageClass.split(",");

		// ServiceMessageType must be present, or split throws. Entries are not trimmed: "A, B"
		// holds " B", which never matches "B". contains compares with equals, so a null
		// messageClass is rejected.
		List<String> msgClassList = Arrays.asList(msgClasses);

		// Check if the Message Type value is included in the config list of
		// allowable message classes for particular web service
		if (msgClassList.contains(messageClass)) {
			request.setMessageType(messageClass);
			request.setOriginalPayload(fileItem);

			// When the flag is set, handlers find the response folder under the "Static"
			// and "Authentication" attributes. Otherwise those attributes stay unset.
			if (lobConfigs.getStaticResponseDownload_Ind()) {
				String fullResponseFilePath = this.STATIC_RESPONSES_FILEPATH
						+ lobConfigs.getResponseFolder();
				request.setAttribute("Static", fullResponseFilePath);
				request.setAttribute("Authentication", fullResponseFilePath);
			}

			request.setValidationNamespace(messageNamespace);
			request.setConfig(config);
			if (taxYear.length > 0) {
				request.setAttribute("TaxYear", taxYear[0]);
			}

			// Create a reference to the chain of message handlers
			String[][] classNames = (String[][]) config.get("Handlers");

			// Create the handler chain
			HandlerChain chain = HandlerChain.getChain(classNames);

			// The "Handlers" entry must be stored as String[][], since it is cast without a check.
			// Any exception from the chain is wrapped with its message appended.
			try {
				chain.process(request, response);
			} catch (Exception e) {
				throw new LTSSystemException(
						"Error initiating/processing the incoming message.\n"
								+ e.getMessage(), e);
			}

			// The composer is created afresh by reflection for every accepted request.
			responseMsg.setOMResponse(composeResponse(request, response,
					COMPOSER_FQCN_PATH + lobConfigs.getComposerName()));

		} else {
			responseMsg.setOMResponse(generateInvalidResponse());
		}
		return responseMsg.getOMResponse();
	}

	/**
	 * Using the specified composer fully qualified class name creates an
	 * instance of the composer and calls {composeMessage} passing in the
	 * request and response objects.
	 * 
	 * @param request
	 * @param response
	 * @param composerFQCN
	 * @return
	 * @throws LTSSystemException
	 */
	private OMElement composeResponse(LTSRequest request, LTSResponse response,
			String composerFQCN) throws LTSSystemException {
		// Every instantiation failure is recorded first and then logged and thrown once below. The
		// original exception is kept as the cause.
		boolean instantiationFailure = false;
		String errorMessage = null;
		Throwable errorException = null;
		_IMessageComposer composer = null;
		try {
			Class<?> composerClassGeneric = Class.forName(composerFQCN);
			// Needs an accessible no-argument constructor. A class that does not implement
			// _IMessageComposer fails the cast and is caught below.
			composer = (_IMessageComposer) composerClassGeneric.newInstance();

		} catch (ClassNotFoundException ex) {
			instantiationFailure = true;
			final String ERR_FMT = "Specified composer class not found: %s";
			errorMessage = String.format(ERR_FMT, composerFQCN);
			errorException = ex;
		} catch (ClassCastException ex) {
			instantiationFailure = true;
			final String ERR_FMT = "Specified composer class does implement the correct interface: %s";
			errorMessage = String.format(ERR_FMT, composerFQCN);
			errorException = ex;
		} catch (IllegalAccessException ex) {
			instantiationFailure = true;
			final String ERR_FMT = "IllegalAccessException when creating composer: %s";
			errorMessage = String.format(ERR_FMT, composerFQCN);
			errorException = ex;
		} catch (InstantiationException ex) {
			instantiationFailure = true;
			final String ERR_FMT = "InstantiationException when creating composer: %s";
			errorMessage = String.format(ERR_FMT, composerFQCN);
			errorException = ex;
		}

		if (instantiationFailure) {
			logger.audit("Problem processing Message Request: " + errorMessage);
			throw new LTSSystemException(
					"Error initiating/processing the incoming message.\n"
							+ errorMessage, errorException);
		}

		// composer is non-null here, because every failure path above has already thrown.
		return composer.composeMessage(request, response);
	}

	/**
	 * Builds a new detached ErrorResponse tree on every call. Its fields are fixed: count 1,
	 * raised by ChRIS, number 8998, type business, and a location pointing at the
	 * ServiceMessageType header.
	 */
	private OMElement generateInvalidResponse() {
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
		locationNode.addChild(factory
				.createOMText("/Envelope/Header/Info/ServiceMessageType"));

		return errorResponse;
	}
}
