package uk.gov.ralvavo.aspire.lts.composers;

import org.apache.axiom.om.OMElement;

import uk.gov.ralvavo.aspire.lts.model.LTSRequest;
import uk.gov.ralvavo.aspire.lts.model.LTSResponse;

/**
 * All message composers must implement this interface to comply with the
 * composition request instructions.
 */
public interface _IMessageComposer {
	/**
	 * Creates the response message that will be returned to the caller.
	 */
	public OMElement composeMessage(LTSRequest request, LTSResponse response);
}
