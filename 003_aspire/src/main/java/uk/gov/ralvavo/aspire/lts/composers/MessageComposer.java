/*
 * Turns a filled LTSResponse into the XML reply sent back for a request. It picks one of three
 * branches and records the choice in the audit log, with the request's validation namespace and
 * correlation id. It stores the built element on the response, then returns whatever the
 * response's envelope wrapper makes of the request and response. A non-empty error map wins over
 * pre-configured data, which wins over a success reply.
 */
package uk.gov.ralvavo.aspire.lts.composers;

import java.util.Map;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMAttribute;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.axiom.om.OMNode;

import uk.gov.ralvavo.aspire.esps.lts.logger.AuditLogger;
import uk.gov.ralvavo.aspire.esps.lts.logger.LoggerFactory;
import uk.gov.ralvavo.aspire.lts.model.LTSRequest;
import uk.gov.ralvavo.aspire.lts.model.LTSResponse;

/**
 * Builds the response message that will be returned to the original source of
 * the request.
 */
public class MessageComposer implements _IMessageComposer {
	/**
	 * Each composer fetches the logger via AuditLogger.create, which also resets the shared log
	 * file to logs/audit.log under the working directory.
	 */
	private AuditLogger logger = LoggerFactory.getAuditLogger();

	public MessageComposer() {
		super();
	}

	/**
	 * Composes the message that will be returned to the caller.
	 */
	@Override
	public OMElement composeMessage(LTSRequest request, LTSResponse response) {
		OMFactory factory = OMAbstractFactory.getOMFactory();

		Map<String, OMNode> errors = response.getErrors(); 
		// A null error map is treated like an empty one, so only a map with at least one entry
		// selects the error reply.
		if ((errors != null) && (!errors.isEmpty())) {
			// A non-String CorrelationID in the metadata makes this throw. A missing one is
			// logged as "null".
			logger.audit(
					request.getValidationNamespace()
						+ "\t"
						+ request.getMetaData().get("CorrelationID")
						+ "\tComposing error response message.");

			OMNamespace errorRespNamespace = factory.createOMNamespace(
					"http://www.govtalk.gov.uk/CM/errorresponse", "");
			OMElement errorResponse = factory.createOMElement("ErrorResponse",
					errorRespNamespace);

			OMAttribute schemaVersion = factory.createOMAttribute(
					"SchemaVersion", null, "2.0");
			errorResponse.addAttribute(schemaVersion);
			// The three-argument createOMElement adds the new element as a child of the given
			// parent, giving ErrorResponse, then Application, then MessageCount.
			OMElement application = factory.createOMElement("Application",
					errorRespNamespace, errorResponse);
			OMElement messageCount = factory.createOMElement("MessageCount",
					errorRespNamespace, application);
			// The count is the number of map entries as text, for example three errors give "3".
			messageCount.addChild(factory.createOMText(errors.size() + ""));

			// Error nodes are appended after Application in the map's iteration order.
			for (String node : errors.keySet()) {
				errorResponse.addChild(errors.get(node));
			}

			response.setErrorResponseMessage(errorResponse);
		} else if (response.getStaticResponseData() != null) {
			logger.audit(
					request.getValidationNamespace()
						+ "\t"
						+ request.getMetaData().get("CorrelationID")
						+ "\tComposing pre-configured response message.");

			// The pre-configured element is stored through the error-message setter, not the
			// success one.
			response.setErrorResponseMessage(response.getStaticResponseData());
		} else {
			logger.audit(
					request.getValidationNamespace()
						+ "\t"
						+ request.getMetaData().get("CorrelationID")
						+ "\tComposing success response message.");

			OMNamespace successNamespace = factory.createOMNamespace(
					"http://www.inlandrevenue.gov.uk/SuccessResponse", "");
			OMElement successResponse = factory.createOMElement(
					"SuccessResponse", successNamespace);

			Map<String, OMNode> success = response.getSuccessResponses();
			// Success nodes come first, ahead of Message and AcceptedTime, which are appended
			// after them.
			for (String node : success.keySet()) {
				successResponse.addChild(success.get(node));
			}

			OMElement message = factory.createOMElement("Message",
					successNamespace, successResponse);
			OMAttribute msgAttribute = factory.createOMAttribute("code", null,
					"077001");
			message.addAttribute(msgAttribute);
			message.addChild(factory
					.createOMText("Thank you for your submission"));

			OMElement acceptedTime = factory.createOMElement("AcceptedTime",
					successNamespace, successResponse);
			// AcceptedTime echoes the GatewayTimestamp entry of the request metadata.
			acceptedTime.addChild(factory.createOMText(request
					.getMetaData().get("GatewayTimestamp")));

			response.setSuccessResponseMessage(successResponse);
		}

		return response.getEnvelopeWrapper().wrapEnvelope(request, response);
	}
}
