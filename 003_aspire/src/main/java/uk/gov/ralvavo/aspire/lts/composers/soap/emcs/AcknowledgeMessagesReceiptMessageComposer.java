/*
 * Composes the reply to an acknowledgement of receipt inside a SOAP envelope. It keeps the parent
 * composer's order: build the payload, run the response's envelope wrapper, then wrap the result
 * in SOAP. It differs in two ways. A static pre-configured reply is used whenever one exists, even
 * if errors were recorded. When there are neither errors nor static data, the wrapper's output is
 * replaced by a fixed success message.
 */
package uk.gov.ralvavo.aspire.lts.composers.soap.emcs;

import java.util.Map;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMAttribute;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.axiom.om.OMNode;

import uk.gov.ralvavo.aspire.esps.lts.logger.AuditLogger;
import uk.gov.ralvavo.aspire.esps.lts.logger.LoggerFactory;
import uk.gov.ralvavo.aspire.lts.composers.envelope.SoapWrapperUtility;
import uk.gov.ralvavo.aspire.lts.composers.envelope._IEnvelopeWrapper;
import uk.gov.ralvavo.aspire.lts.composers.soap.SoapMessageComposer;
import uk.gov.ralvavo.aspire.lts.model.LTSRequest;
import uk.gov.ralvavo.aspire.lts.model.LTSResponse;

public class AcknowledgeMessagesReceiptMessageComposer extends SoapMessageComposer {

		private AuditLogger logger = LoggerFactory.getAuditLogger();
		/**
		 * For non-static replies, this name and namespace form the element placed directly inside
		 * the SOAP Body.
		 */
		public static final String ACK_WRAPPER_ELEMENT = "AcknowledgeMessagesReceiptResponse";
		public static final String ACK_WRAPPER_NAMESPACE = "http://www.govtalk.gov.uk/taxation/EMCS/AcknowledgeMessagesReceiptResponse/1";

		@Override
		public String getResponseWrapperElement() {
			return ACK_WRAPPER_ELEMENT;
		}

		@Override
		public String getResponseWrapperNamespace() {
			return ACK_WRAPPER_NAMESPACE;
		}

		@Override
		public OMElement composeMessage(LTSRequest request, LTSResponse response) {

			boolean staticResponse = false; 
			// Unlike the parent class, recorded errors do not block the static reply here: any
			// static data wins.
			if (response.getStaticResponseData() == null) {				
				//Call the super class method,for generating other than static data response messages
				super.composeMessage(request, response);
			} else if (response.getStaticResponseData() != null){

				StringBuilder msgBuff = new StringBuilder();
				msgBuff.append(request.getValidationNamespace()).append("\t");
				msgBuff.append(request.getMetaData().get("CorrelationID"));
				msgBuff.append("\tComposing pre-configured response message.");
				this.logger.audit(msgBuff.toString());

				staticResponse = true;
				response.setStaticResponseMessage(response.getStaticResponseData());
			}
			
			SoapWrapperUtility swu = new SoapWrapperUtility();
			OMElement wrappedResponse = null;
			_IEnvelopeWrapper envelopeWrapper = response.getEnvelopeWrapper(); 
			// The envelope wrapper runs on every path, because its output is what error replies
			// and static replies carry.
			OMElement responseMsg = envelopeWrapper.wrapEnvelope(request, response);
												
			Map<String, OMNode> errors = response.getErrors();
			// For example, with no errors and no static data, the wrapper's output is discarded
			// for the built acknowledgement. With one error, the wrapper's output is kept.
			if (errors.isEmpty() & !staticResponse) {
				responseMsg = setAckResponse(request,response);
			}
			
			// Static replies go straight into Body. All others sit inside the
			// AcknowledgeMessagesReceiptResponse element.
			if (staticResponse)
				wrappedResponse = swu.wrapSoapEnvelope(responseMsg);
			else
				wrappedResponse = swu.wrapSoapEnvelope(responseMsg, getResponseWrapperElement(), getResponseWrapperNamespace());

			return wrappedResponse;
		}
		
	
		/**
		 * Builds SuccessResponse holding two children. The first is a Message with an unnamespaced
		 * code attribute and fixed thank-you text. The second is AcceptedTime, copied from the
		 * request's GatewayTimestamp metadata. The response argument is not read.
		 */
		private OMElement setAckResponse(LTSRequest request, LTSResponse response) {
			OMFactory factory = OMAbstractFactory.getOMFactory();
			OMNamespace successNamespace = factory.createOMNamespace("http://www.inlandrevenue.gov.uk/SuccessResponse", "");
			OMElement successResponse = factory.createOMElement("SuccessResponse",successNamespace);
				OMElement message = factory.createOMElement("Message",successNamespace, successResponse);
				OMAttribute msgAttribute = factory.createOMAttribute("code", null, "077001");
				message.addAttribute(msgAttribute);
				message.addChild(factory.createOMText("Thank you for your acknowledgement."));
				OMElement acceptedTime = factory.createOMElement("AcceptedTime", successNamespace, successResponse);
				acceptedTime.addChild(factory.createOMText(request.getMetaData().get("GatewayTimestamp")));
			return successResponse;
		}
}
