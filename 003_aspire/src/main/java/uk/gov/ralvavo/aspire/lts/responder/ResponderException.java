/*
 * Both constructors only pass the message, and the cause when one is given, to the matching
 * LTSException constructor.
 */
package uk.gov.ralvavo.aspire.lts.responder;

import uk.gov.ralvavo.aspire.lts.LTSException;

/**
 * Failure while building or writing a response.
 */
public class ResponderException extends LTSException {

	private static final long serialVersionUID = 1L;

	public ResponderException(String message) {
		super(message);
	}

	public ResponderException(String message, Throwable cause) {
		super(message, cause);
	}
}
