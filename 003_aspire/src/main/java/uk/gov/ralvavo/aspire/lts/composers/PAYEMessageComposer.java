/*
 * Builds the reply for PAYE requests. A non-empty error map yields an ErrorResponse element with
 * the same layout as the general composer's; otherwise the success message already on the response
 * is kept. Either way the response's envelope wrapper produces the returned element, and only the
 * error branch writes an audit entry.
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
public class PAYEMessageComposer implements _IMessageComposer {
	/**
	 * Obtained via AuditLogger.create, which resets the shared log file path each time a composer
	 * is built.
	 */
	private AuditLogger logger = LoggerFactory.getAuditLogger();

	public PAYEMessageComposer() {
		super();
	}

	/**
	 * Composes the message that will be returned to the caller.
	 */
	@Override
	public OMElement composeMessage(LTSRequest request, LTSResponse response) {
		OMFactory factory = OMAbstractFactory.getOMFactory();

		Map<String, OMNode> errors = response.getErrors();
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
			// MessageCount holds the number of error entries as text, for example "2" for two.
			messageCount.addChild(factory.createOMText(errors.size() + ""));

			for (String node : errors.keySet()) {
				errorResponse.addChild(errors.get(node));
			}

			response.setErrorResponseMessage(errorResponse);
		} else {
			// No success element is built here; the message set earlier on the response is passed
			// back through its setter before wrapping.
			response.setSuccessResponseMessage(response
					.getSuccessResponseMessage());
		}

		return response.getEnvelopeWrapper().wrapEnvelope(request, response);
	}
}
