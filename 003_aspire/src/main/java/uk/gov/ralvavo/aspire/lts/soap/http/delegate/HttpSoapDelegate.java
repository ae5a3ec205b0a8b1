/*
 * Contract for handling one HTTP request that carries a SOAP message and writing the reply to its
 * response.
 */
package uk.gov.ralvavo.aspire.lts.soap.http.delegate;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor.SoapFaultException;

public interface HttpSoapDelegate {

    void process(HttpServletRequest request, HttpServletResponse response) throws SoapFaultException;
}
