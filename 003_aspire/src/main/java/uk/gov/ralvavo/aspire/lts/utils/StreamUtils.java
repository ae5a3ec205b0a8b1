package uk.gov.ralvavo.aspire.lts.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers.
 */
public class StreamUtils {

	/**
	 * Copies the input to its end into the output, bufferSize bytes at a time, and flushes the
	 * output. Neither stream is closed.
	 */
	public static void copyInputStreamToOutputStream(InputStream in, OutputStream out, int bufferSize) throws IOException {
		byte[] buffer = new byte[bufferSize];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		out.flush();
	}
}
