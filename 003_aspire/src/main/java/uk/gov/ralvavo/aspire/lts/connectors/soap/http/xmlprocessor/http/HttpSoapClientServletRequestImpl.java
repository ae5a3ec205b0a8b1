package uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor.http;

import java.io.IOException;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * Wrapper class around the Javax {@code HttpServletRequest} allowing
 * the content type and the stream to be over-ridden.
 */
public class HttpSoapClientServletRequestImpl extends HttpServletRequestWrapper {

	/** Holds the content type for this request. */
	private String contentType;

	/** Holds the body stream */
	private ServletInputStream stream;

	/**
	 * Constructor.
	 * 
	 * Note that only a body stream supported by this wrapper, not by
	 * any wrapped class, hence this is the only constructor supported.
	 * 
	 * @param request request to wrap (must be an implementation of ServletRequest).
	 * @param theStream the body stream.
	 */
	public HttpSoapClientServletRequestImpl( HttpServletRequest request, ServletInputStream theStream) {
		super(request);
		stream = theStream;
	}

	/**
	 * Gets the body stream supplied to this wrapper.
	 */
	public ServletInputStream getInputStream() throws IOException {
		// This returns the supplied stream, not the wrapped request's, so the body can be
		// replaced. getReader is not overridden and still reads the wrapped request.
		return stream;
	}

	/**
	 * Sets the Content-Type which is appropriate for this request serialization.
	 * 
	 * @param theContentType the Content-Type required.
	 */
	public void setContentType ( String theContentType ) {
		contentType = theContentType;
	}

	/**
	 * Gets the Content-Type which is appropriate for this request serialization.
	 * 
	 * @return the Content-Type.
	 */
	public String getContentType () {
		// This returns null until setContentType is called. The wrapped request's Content-Type is
		// never consulted here, although getHeader still reports the original header.
		return contentType;
	}
}
