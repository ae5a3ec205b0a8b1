/*
 * Overrides the credential lookup to join two metadata values with a slash; for example,
 * TaxOfficeNumber 123 and TaxOfficeReference AB456 give 123/AB456.
 */
package uk.gov.ralvavo.aspire.lts.requesthandlers;

import uk.gov.ralvavo.aspire.lts.model.LTSRequest;

public class PAYEIRMarkHandler extends IRMarkHandler {	

	@Override
	protected String getCredential(LTSRequest request)  {
		String taxOfficeNum = request.getMetaData().get( "TaxOfficeNumber");
		String taxOfficeRef = request.getMetaData().get( "TaxOfficeReference");
		return taxOfficeNum + "/" + taxOfficeRef;
	}
}
