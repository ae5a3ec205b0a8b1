package uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Interface to be implemented by "delegate" classes which implement bindings for
 * particular service operations.
 */
public interface HttpSoapDelegate {

	/**
	 * Processes the request and returns the response via the adapter.
	 * @param request the request
	 * @param response the response
	 * @throws SoapFaultException if processing results in a SOAP fault.
	 */
	public void process ( HttpServletRequest request, HttpServletResponse response ) throws SoapFaultException;
}
