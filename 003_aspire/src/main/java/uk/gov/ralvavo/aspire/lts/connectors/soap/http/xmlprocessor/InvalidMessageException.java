package uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor;

import uk.gov.ralvavo.aspire.lts.connectors.soap.http.fault.SoapFaultCodeEnum;
import uk.gov.ralvavo.aspire.lts.connectors.soap.http.fault.SoapFaultDetail;

/**
 * Exception representing that a message was not of the correct format.
 */
public class InvalidMessageException extends SoapFaultException {

	/** The serialVersionUID */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 * @param theMessage message for the exception.
	 */
	public InvalidMessageException ( String theMessage ) {
		// The fault detail is built by a static helper because Java requires the super call to
		// come first, leaving no room for statements before it.
		super ( getFaultDetail(theMessage), theMessage );
	}

	/**
	 * Constructor
	 * @param theMessage message for the exception.
	 * @param cause the cause of the exception
	 */
	public InvalidMessageException ( String theMessage, Throwable cause ) {
		super ( getFaultDetail(theMessage), theMessage, cause );
	}

	/**
	 * Constructs a SOAP fault detail given the exception message.
	 * 
	 * @param theMessage the exception message
	 * @return the SOAP fault detail
	 */
	private static SoapFaultDetail getFaultDetail ( String theMessage ) {

		// Malformed input is blamed on the sender, so the Sender code is used, and the exception
		// message also becomes the fault text sent back to the client.
		return new SoapFaultDetail ( SoapFaultCodeEnum.Sender, theMessage );
	}
}
