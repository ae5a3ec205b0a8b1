package uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor;

import uk.gov.ralvavo.aspire.lts.connectors.soap.http.fault.SoapFaultDetail;

/**
 * Exception representing a SOAP Fault condition
 */
public class SoapFaultException extends SoapProcessorException {

	/** The serialVersionUID */
	private static final long serialVersionUID = 1L;
	
	/** Holds the SOAP fault detail that will be sent in any fault response resulting from this exception. */
	private SoapFaultDetail detail;
	
	/**
	 * Constructor
	 * @param theDetail the fault detail that will be sent in any fault response resulting from this exception.
	 * @param message message for the exception.
	 */
	public SoapFaultException ( SoapFaultDetail theDetail, String message ) {

		super(message);
		// The detail is stored as given. A null detail is accepted and is returned unchanged by
		// getFaultDetail.
		detail = theDetail;
	}

	/**
	 * Constructor
	 * @param theDetail the fault detail that will be sent in any fault response resulting from this exception.
	 * @param message message for the exception.
	 * @param cause the cause of the exception
	 */
	public SoapFaultException ( SoapFaultDetail theDetail, String message, Throwable cause ) {

		super(message, cause);
		detail = theDetail;
	}

	/**
	 * Constructor
	 * @param theDetail the fault detail that will be sent in any fault response resulting from this exception.
	 * @param cause the cause of the exception
	 */
	public SoapFaultException ( SoapFaultDetail theDetail, Throwable cause ) {

		// No message is given here, so an empty string is passed and getMessage() will not
		// describe the cause. Any fault text comes from the detail.
		super("", cause);
		detail = theDetail;
	}

	/**
	 * Returns the SOAP fault detail that should be sent in any SOAP Fault response
	 * to this exception.
	 * 
	 * @return the SOAP fault detail.
	 */
	public SoapFaultDetail getFaultDetail () {
		return detail;
	}
}
