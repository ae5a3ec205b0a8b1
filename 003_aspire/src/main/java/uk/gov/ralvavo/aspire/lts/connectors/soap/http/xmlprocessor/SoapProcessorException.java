package uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor;

/**
 * Exception representing a SOAP Processor condition
 */
public abstract class SoapProcessorException extends Exception {

	/**
	 * Constructor
	 * @param message message for the exception.
	 */
	public SoapProcessorException ( String message ) {

		// The class is abstract, so only subclasses such as SoapFaultException are thrown. The
		// message and cause go straight to Exception.
		super(message);
	}

	/**
	 * Constructor
	 * @param message message for the exception.
	 * @param cause the cause of the exception
	 */
	public SoapProcessorException ( String message, Throwable cause ) {

		super(message, cause);
	}
}
