package uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor.http;

import java.io.IOException;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * Wrapper class around the Javax {@code HttpServletRequest} allowing
 * for a body stream to be supplied.
 */
public class HttpSoapServletRequestImpl extends HttpServletRequestWrapper {

	/** Holds the body stream */
	private ServletInputStream stream;

	/**
	 * Constructor.
	 * 
	 * @param request request to wrap (must be an implementation of ServletRequest).
	 * @param theStream the body stream.
	 */
	public HttpSoapServletRequestImpl( HttpServletRequest request, ServletInputStream theStream) {
		super(request);
		stream = theStream;
	}

	/**
	 * Gets the body stream supplied to this wrapper.
	 */
	public ServletInputStream getInputStream() throws IOException {
		// Every call returns the same supplied stream, and the wrapped request's body is never
		// read through this method. Headers and content type still come from the wrapped request.
		return stream;
	}
}
