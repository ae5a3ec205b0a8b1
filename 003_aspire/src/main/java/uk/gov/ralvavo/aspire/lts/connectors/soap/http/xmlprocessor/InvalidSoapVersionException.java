package uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor;

import uk.gov.ralvavo.aspire.lts.connectors.soap.http.fault.SoapFaultCodeEnum;
import uk.gov.ralvavo.aspire.lts.connectors.soap.http.fault.SoapFaultDetail;

/**
 * Exception representing that a SOAP message was of an incorrect namespace.
 */
public class InvalidSoapVersionException extends SoapFaultException {

	/** The serialVersionUID */
	private static final long serialVersionUID = 1L;

	/** Holds the unexpected root namespace */
	private String rootNS;

	/**
	 * Constructor
	 * @param theRootNS the name space found at the root of the message.
	 * @param theMessage message for the exception.
	 */
	public InvalidSoapVersionException ( String theRootNS, String theMessage ) {
		super ( getFaultDetail(theMessage), theMessage );
		// rootNS is kept only for callers of getRootNS. It is not added to the fault detail, which
		// carries just the message.
		rootNS = theRootNS;
	}

	/**
	 * Constructor
	 * @param theRootNS the name space found at the root of the message.
	 * @param theMessage message for the exception.
	 * @param cause the cause of the exception
	 */
	public InvalidSoapVersionException ( String theRootNS, String theMessage, Throwable cause ) {
		super ( getFaultDetail(theMessage), theMessage, cause );
		rootNS = theRootNS;
	}

	/**
	 * Gets the unexpected root namespace that led to this exception.
	 * @return the root namespace.
	 */
	public String getRootNS () {
		// This is null if the constructor was given null, because no check is made.
		return rootNS;
	}
	
	/**
	 * Constructs a SOAP fault detail given the exception message.
	 * 
	 * @param theMessage the exception message
	 * @return the SOAP fault detail
	 */
	private static SoapFaultDetail getFaultDetail ( String theMessage ) {

		// A wrong root namespace is reported with the VersionMismatch code rather than Sender, so
		// version problems stay distinct from malformed content.
		return new SoapFaultDetail ( SoapFaultCodeEnum.VersionMismatch, theMessage );
	}
}
