package uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor;

import uk.gov.ralvavo.aspire.lts.connectors.soap.http.fault.SoapFaultDetail;

/**
 * Interface defining operations that process a SOAP message.  It provides a target that
 * can be used to intercept a SOAP messages and extract information about it.
 */
public interface SoapProcessor {

	/**
	 * Processes a request - this only returns normally if the SOAP message is successfully
	 * processed.  Note no "success" response is composed - that would be the responsibility
	 * of later logic (which may actually not require SOAP).
	 * 
	 * @param request the request to process.
	 * @return the message details.
	 * @throws InvalidMessageException an exception representing a processing problem at the HTTP level.
	 * @throws InvalidSoapVersionException if the message is of an unexpected SOAP version.
	 */
	public SoapMessageDetails processRequest ( SoapRequest request ) throws InvalidMessageException, InvalidSoapVersionException;
	
	/**
	 * Prepares the parameters necessary for a SOAP response.
	 * @param response the response
	 */
	public void prepareSoapResponse ( SoapResponse response );
	
	/**
	 * Generates a SOAP Fault response to the supplied fault detail.
	 * 
	 * @param response the response
	 * @param detail the SOAP fault detail
	 */
	public void generateFaultResponse ( SoapResponse response, SoapFaultDetail detail );
}
