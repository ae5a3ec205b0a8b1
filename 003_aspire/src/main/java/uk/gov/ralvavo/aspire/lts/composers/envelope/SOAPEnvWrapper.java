/*
 * Returns the first response payload that is present, without adding any envelope: success first,
 * then error, then the static pre-configured message.
 */
package uk.gov.ralvavo.aspire.lts.composers.envelope;

import org.apache.axiom.om.OMElement;

import uk.gov.ralvavo.aspire.lts.model.LTSRequest;
import uk.gov.ralvavo.aspire.lts.model.LTSResponse;

public class SOAPEnvWrapper implements _IEnvelopeWrapper {

	@Override
	public OMElement wrapEnvelope(LTSRequest request, LTSResponse response) {

		OMElement successResponseMsg = response.getSuccessResponseMessage();
		OMElement errorResponseMsg = response.getErrorResponseMessage();
		OMElement staticDataResponseMessage = response.getStaticResponseMessage();		
		
		// A response carrying both success and error payloads yields the success one. When neither
		// is set, the result is whatever the static getter returns.
		if (successResponseMsg != null)
			return successResponseMsg;
		else if (errorResponseMsg != null)
			return errorResponseMsg;
		else
			return staticDataResponseMessage;
	}

}
