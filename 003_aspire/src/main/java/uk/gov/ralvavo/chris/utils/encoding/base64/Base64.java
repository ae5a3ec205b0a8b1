package uk.gov.ralvavo.chris.utils.encoding.base64;

import java.io.FilterOutputStream;
import java.io.IOException;

/**
 * Base64 streaming.
 */
public class Base64 {

	/**
	 * The option that decodes.
	 */
	public static final int DECODE = 0;

	private Base64() {
	}

	/**
	 * An output stream that decodes the Base64 text written to it into the wrapped stream.
	 * Whitespace (line breaks included) is skipped; each complete group of four characters is
	 * decoded as it arrives.
	 */
	public static class OutputStream extends FilterOutputStream {

		private byte[] rest = new byte[0];

		/**
		 * @param out the stream the decoded bytes are written to
		 * @param options DECODE (0), the only option
		 */
		public OutputStream(java.io.OutputStream out, int options) {
			super(out);
			if (options != DECODE) {
				throw new IllegalArgumentException("Only decoding is supported: " + options);
			}
		}

		public void write(int b) throws IOException {
			write(new byte[] {(byte) b}, 0, 1);
		}

		public void write(byte[] b, int off, int len) throws IOException {
			byte[] text = new byte[rest.length + len];
			System.arraycopy(rest, 0, text, 0, rest.length);
			int count = rest.length;
			for (int i = off; i < off + len; i++) {
				if (b[i] != ' ' && b[i] != '\t' && b[i] != '\r' && b[i] != '\n') {
					text[count++] = b[i];
				}
			}
			int whole = count - count % 4;
			rest = java.util.Arrays.copyOfRange(text, whole, count);
			decode(java.util.Arrays.copyOf(text, whole));
		}

		/**
		 * Decodes what is left (a last group may come without its padding), then closes the
		 * wrapped stream.
		 */
		public void close() throws IOException {
			try {
				decode(rest);
				rest = new byte[0];
			} finally {
				out.close();
			}
		}

		private void decode(byte[] text) throws IOException {
			try {
				out.write(java.util.Base64.getDecoder().decode(text));
			} catch (IllegalArgumentException e) {
				throw new IOException("Invalid Base64 data", e);
			}
		}
	}
}
