/*
 * Holds one response as a JDOM Document, an Axiom OMElement, or both, with the two set and read
 * independently and never kept in step.
 */
package uk.gov.ralvavo.aspire.lts.utils;

import org.apache.axiom.om.OMElement;
import org.jdom.Document;

public class MessageResponse {
	private Document docResponse;
	private OMElement OMResponse;
	
	public Document getDocResponse() {
		return docResponse;
	}
	public void setDocResponse(Document docResponse) {
		this.docResponse = docResponse;
	}
	public OMElement getOMResponse() {
		return OMResponse;
	}
	public void setOMResponse(OMElement response) {
		OMResponse = response;
	}
	
}
