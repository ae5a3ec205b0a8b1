package uk.gov.ralvavo.aspire.lts.composers.soap;

import java.util.Map;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMNode;

import uk.gov.ralvavo.aspire.esps.lts.logger.AuditLogger;
import uk.gov.ralvavo.aspire.esps.lts.logger.LoggerFactory;
import uk.gov.ralvavo.aspire.lts.composers.MessageComposer;
import uk.gov.ralvavo.aspire.lts.composers.envelope.SoapWrapperUtility;
import uk.gov.ralvavo.aspire.lts.composers.envelope._IEnvelopeWrapper;
import uk.gov.ralvavo.aspire.lts.model.LTSRequest;
import uk.gov.ralvavo.aspire.lts.model.LTSResponse;

/**
 * SoapMessageComposer wraps the SOAP response envelope around a message
 * 	
 * Purpose: This abstract class will wrap the response messages inside the SOAP response envelope.
 *
 */

public abstract class SoapMessageComposer extends MessageComposer {

	private AuditLogger logger;
	
	public SoapMessageComposer() {
		this.logger = LoggerFactory.getAuditLogger();
	}
	
	@Override
	public OMElement composeMessage(LTSRequest request, LTSResponse response) {

		boolean staticResponse = false; 
		//If there is no error present and static response is present then copy static data to response message
		Map<String, OMNode> errors = response.getErrors();
		if (response.getStaticResponseData() == null || (errors.size() > 0) ) {
			//Call the super class method,for generating other than static data response messages
			super.composeMessage(request, response);
		} else if (response.getStaticResponseData() != null){
										
			StringBuilder msgBuff = new StringBuilder();
			msgBuff.append(request.getValidationNamespace()).append("\t");
			msgBuff.append(request.getMetaData().get("CorrelationID"));
			msgBuff.append("\tComposing pre-configured response message.");
			this.logger.audit(msgBuff.toString());
			
			staticResponse = true;
			// Stored as the static response message so envelope wrappers such as SOAPEnvWrapper
			// can return it.
			response.setStaticResponseMessage(response.getStaticResponseData());
		}
		
		SoapWrapperUtility swu = new SoapWrapperUtility();
		OMElement wrappedResponse = null;
		_IEnvelopeWrapper envelopeWrapper = response.getEnvelopeWrapper(); 
		OMElement responseMsg = envelopeWrapper.wrapEnvelope(request, response);
		
		// Static responses go straight into Body. All others are wrapped in the element and
		// namespace supplied by the subclass.
		if (staticResponse)
			wrappedResponse = swu.wrapSoapEnvelope(responseMsg);
		else
			wrappedResponse = swu.wrapSoapEnvelope(responseMsg, getResponseWrapperElement(), getResponseWrapperNamespace());
	
		return wrappedResponse;
	}

	public abstract String getResponseWrapperNamespace();
	
	public abstract String getResponseWrapperElement();

}
