package uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor.http;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;

import uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor.SoapRequest;

/**
 * Implementation of the {@code SoapRequest} interface for HTTP requests.
 */
public class HttpSoapRequestImpl implements SoapRequest {

	/** Holds the Servlet HTTP request */
	private HttpServletRequest httpRequest;
	/** Holds the request body stream */
	private InputStream stream;

	/**
	 * Constructor.
	 *
	 * This version uses getInputStream to get the stream.
	 *
	 * @param theHttpRequest the HTTP request.
	 * @throws IOException if the input stream cannot be obtained.
	 */
	public HttpSoapRequestImpl ( HttpServletRequest theHttpRequest ) throws IOException {
		httpRequest = theHttpRequest;
		// The stream is taken once, at construction. The servlet API allows only one of
		// getInputStream or getReader per request, so nothing else should read the body
		// afterwards.
		stream = httpRequest.getInputStream();
	}

	/**
	 * Constructor.
	 *
	 * Constructor which takes the stream explicitly.
	 *
	 * @param theHttpRequest the HTTP request.
	 * @param theStream the request body stream.
	 */
	public HttpSoapRequestImpl ( HttpServletRequest theHttpRequest, InputStream theStream ) {
		httpRequest = theHttpRequest;
		stream = theStream;
	}

	@Override
	public String getContentType() {
		// This is read from the request on each call and may be null when the request carries no
		// Content-Type.
		return httpRequest.getContentType();
	}

	@Override
	public InputStream getStream() {
		return stream;
	}
}
