package uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor.http;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletInputStream;

/**
 * A {@code ServletInputStream} implementation that adapts
 * a {@code InputStream} to {@code ServletInputStream}.
 */
public class ServletInputStreamAdapter extends ServletInputStream {

    private InputStream underlyingStream;

	  /**
	   * Constructs a new adapter which wraps the
	   * input stream supplied - {@code read} calls
	   * are delegated to the wrapped instance.
	   * 
	   * @param in the underlying input stream.
	   */
	  public ServletInputStreamAdapter(InputStream in) {
	     underlyingStream = in;
	  }

	  /**
	   * Delegates to the underlying input stream.
	   * 
	   * @return the next byte, or -1 at the end of the stream.
	   * @throws IOException an I/O error occurred.
	   */
	  public int read() throws IOException {
	     // Only the single-byte read is delegated. Bulk reads come from InputStream and loop over
	     // this method, and close() is not passed on to the wrapped stream.
	     return underlyingStream.read();
	  }
}
