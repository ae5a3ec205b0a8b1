package uk.gov.ralvavo.aspire.lts.composers.envelope;

import org.apache.axiom.om.OMElement;

import uk.gov.ralvavo.aspire.lts.model.LTSRequest;
import uk.gov.ralvavo.aspire.lts.model.LTSResponse;

/**
 * Purpose: This interface provides implementations to wrap any envelope
 * 	around a message
 */

public interface _IEnvelopeWrapper {

	/**
	 * Purpose: This method will wrap parameter message inside the envelope. The parameter contains the
	 * original request, the response message from previous stage and the envelope in which message
	 * need to be wrapped.
	 */
	public OMElement wrapEnvelope(LTSRequest request, LTSResponse response);
}
