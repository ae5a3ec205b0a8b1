package uk.gov.ralvavo.aspire.esps.common.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream that readers cannot close: {@link #close()} does nothing, so the stream can be
 * handed to code that closes what it reads. Its owner closes it with {@link #forceClose()}.
 */
public class NonClosableInputStream extends FilterInputStream {

	public NonClosableInputStream(InputStream in) {
		super(in);
	}

	@Override
	public void close() {
	}

	/**
	 * Closes the underlying stream.
	 */
	public void forceClose() throws IOException {
		super.close();
	}
}
