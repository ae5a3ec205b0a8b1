package uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor;

import java.io.OutputStream;

import uk.gov.ralvavo.aspire.lts.connectors.soap.http.fault.SoapFaultDetail;

/**
 * Interface defining operations that build the server-defined payload of a SOAP message.
 * The builder simply builds the serialization of the correct XML payload - it is <strong>not</strong>
 * responsible for setting any HTTP-level headers or streaming the payload back to the client.
 */
public interface SoapMessageBuilder {

	/**
	 * Builds a SOAP Fault response body serialization to the supplied stream
	 * 
	 * @param stream the output stream
	 * @param detail the fault detail to be included in the SOAP message
	 */
	public void buildFault ( OutputStream stream, SoapFaultDetail detail );
}
