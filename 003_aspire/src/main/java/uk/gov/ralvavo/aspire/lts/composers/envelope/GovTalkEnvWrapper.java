/*
 * Builds a GovTalk envelope around a composed response. The header carries the request's message
 * type and metadata values, and the body carries either the success payload or the error payload
 * taken from the response. The message counts as an error only when the response holds an error
 * payload, and in that case a fixed business-error block is also added. After the whole tree is
 * built, an audit line is logged and the root element is returned.
 */
package uk.gov.ralvavo.aspire.lts.composers.envelope;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.axiom.om.OMNode;

import uk.gov.ralvavo.aspire.esps.lts.logger.AuditLogger;
import uk.gov.ralvavo.aspire.esps.lts.logger.LoggerFactory;
import uk.gov.ralvavo.aspire.lts.model.LTSRequest;
import uk.gov.ralvavo.aspire.lts.model.LTSResponse;

public class GovTalkEnvWrapper implements _IEnvelopeWrapper {

	/**
	 * Audit sink written to once for each composed message, after the tree is complete.
	 */
	private AuditLogger logger = LoggerFactory.getAuditLogger();
	@Override
	public OMElement wrapEnvelope(LTSRequest request, LTSResponse response) {
		OMFactory factory = OMAbstractFactory.getOMFactory();
		OMNode successResponseMsg = response.getSuccessResponseMessage();
		OMNode errorResponseMsg = response.getErrorResponseMessage();
		
		// Error takes priority: a response holding both payloads is treated as an error, so its
		// success payload is left out.
		boolean successMessage = (errorResponseMsg != null) ? false : true;
		
		OMNamespace govTalkNamespace = factory.createOMNamespace("http://www.govtalk.gov.uk/CM/envelope", "");
		// Every element shares one default namespace with an empty prefix, so children serialise
		// without prefixes. Each three-argument createOMElement call attaches the new element to
		// the given parent as it is created, so the order of these calls fixes the child order in
		// the output.
		OMElement govTalkMessage = factory.createOMElement("GovTalkMessage",govTalkNamespace);
			OMElement envelopeVersion = factory.createOMElement("EnvelopeVersion", govTalkNamespace, govTalkMessage);
			envelopeVersion.addChild(factory.createOMText("2.0"));
			OMElement header = factory.createOMElement("Header", govTalkNamespace,govTalkMessage);
				OMElement messageDetails = factory.createOMElement("MessageDetails", govTalkNamespace, header);
					OMElement clazz = factory.createOMElement("Class", govTalkNamespace, messageDetails);
					clazz.addChild(factory.createOMText(request.getMessageType()));
					OMElement qualifier = factory.createOMElement("Qualifier", govTalkNamespace, messageDetails);
					// Uses the same test as successMessage: "error" when an error payload exists,
					// otherwise "response".
					if (errorResponseMsg != null)
						qualifier.addChild(factory.createOMText("error"));
					else
						qualifier.addChild(factory.createOMText("response"));
					OMElement function = factory.createOMElement("Function", govTalkNamespace, messageDetails);
					function.addChild(factory.createOMText("submit"));
					OMElement correlationID = factory.createOMElement("CorrelationID", govTalkNamespace, messageDetails);
					// CorrelationID and, further down, GatewayTimestamp are copied from the
					// request metadata map under those exact keys.
					correlationID.addChild(factory.createOMText(request.getMetaData().get("CorrelationID")));
					OMElement responseEndPoint = factory.createOMElement("ResponseEndPoint", govTalkNamespace, messageDetails);
					// Transformation is created before ResponseEndPoint gets its text, but both
					// are already attached, so the child order stays ResponseEndPoint then
					// Transformation.
					OMElement transformation = factory.createOMElement("Transformation", govTalkNamespace, messageDetails);
					transformation.addChild(factory.createOMText("XML"));
					responseEndPoint.addChild(factory.createOMText("http://localhost:5665/LTS/LTSServlet"));
					OMElement gatewayTimestamp = factory.createOMElement("GatewayTimestamp", govTalkNamespace, messageDetails);
					gatewayTimestamp.addChild(factory.createOMText(request.getMetaData().get("GatewayTimestamp")));
					
				// SenderDetails is attached empty, so its return value is not kept.
				factory.createOMElement("SenderDetails", govTalkNamespace, header);
				
			OMElement govTalkDetails = factory.createOMElement("GovTalkDetails", govTalkNamespace, govTalkMessage);
				OMElement keys = factory.createOMElement("Keys", govTalkNamespace, govTalkDetails);
				keys.addChild(factory.createOMText(""));										
				
				// The error block sits in GovTalkDetails after Keys. Its number, type and text are
				// fixed whatever the error payload holds.
				if (!successMessage) {
					OMElement govTalkErrors = factory.createOMElement("GovTalkErrors", govTalkNamespace, govTalkDetails);
					OMElement error = factory.createOMElement("Error", govTalkNamespace,govTalkErrors );
						OMElement raisedBy = factory.createOMElement("RaisedBy", govTalkNamespace, error);
						raisedBy.addChild(factory.createOMText("ChRIS"));
						OMElement number = factory.createOMElement("Number", govTalkNamespace, error);
						number.addChild(factory.createOMText("3001"));
						OMElement type = factory.createOMElement("Type", govTalkNamespace, error);
						type.addChild(factory.createOMText("business"));
						OMElement text = factory.createOMElement("Text", govTalkNamespace, error);
						text.addChild(factory.createOMText("Your submission failed due to business validation errors. Please see below for details."));
				}
				
			OMElement body = factory.createOMElement("Body", govTalkNamespace, govTalkMessage);
			
			// Only the payload chosen by the flag is attached to Body; the other one never enters
			// the envelope.
			if (successMessage)				
				body.addChild(successResponseMsg);
			else
				body.addChild(errorResponseMsg);
				
		
		// The audit line is the validation namespace, a tab, the correlation ID, a tab, then fixed
		// text.
		logger.audit(request.getValidationNamespace() + "\t" + request.getMetaData().get("CorrelationID") + "\tResponse Message composed.");
		return govTalkMessage;
	}

}
