/*
 * Builds the reply for VAT requests from the response's error or success node maps and logs which
 * kind it built. It stores the element on the response and returns what the response's envelope
 * wrapper produces. A non-empty error map selects an ErrorResponse; otherwise a SuccessResponse is
 * assembled from fixed parts and two named entries of the success map, "irmark" and "vatResponse".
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
public class VATMessageComposer implements _IMessageComposer {
	/**
	 * Obtained via AuditLogger.create, which resets the shared log file path each time a composer
	 * is built.
	 */
	private AuditLogger logger = LoggerFactory.getAuditLogger();

	public VATMessageComposer() {
		super();
	}

	/**
	 * Composes the message that will be returned to the caller.
	 */
	@Override
	public OMElement composeMessage(LTSRequest request, LTSResponse response) {
		OMFactory factory = OMAbstractFactory.getOMFactory();

		Map<String, OMNode> errors = response.getErrors();
		// A null error map counts as empty and falls through to the success reply.
		if ((errors != null) && (!errors.isEmpty())) {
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
			OMElement application = factory.createOMElement("Application",
					errorRespNamespace, errorResponse);
			OMElement messageCount = factory.createOMElement("MessageCount",
					errorRespNamespace, application);
			messageCount.addChild(factory.createOMText(errors.size() + ""));

			// Error nodes follow Application in the error map's iteration order.
			for (String node : errors.keySet()) {
				errorResponse.addChild(errors.get(node));
			}

			response.setErrorResponseMessage(errorResponse);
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
			// When the map has no "irmark" entry, or maps it to null, nothing is added and
			// SuccessResponse starts with Message.
			if(success.get("irmark") != null){
			successResponse.addChild(success.get("irmark"));
			}

			OMElement message = factory.createOMElement("Message",
					successNamespace, successResponse);
			// The code and the thank-you text are fixed; they do not depend on the request.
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

			OMElement responseData = factory.createOMElement("ResponseData",
					successNamespace, successResponse);
			// Whatever the "vatResponse" entry holds becomes the single child of ResponseData, the
			// last element of SuccessResponse.
			responseData.addChild(success.get("vatResponse"));

			response.setSuccessResponseMessage(successResponse);
		}

		return response.getEnvelopeWrapper().wrapEnvelope(request, response);
	}
}
