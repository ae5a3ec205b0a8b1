package uk.gov.ralvavo.chris.utils.streaming;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * String helpers for streaming.
 */
public class StringUtils {

	/** Encoding of the bytes the streams carry */
	private static final String ENCODING = "UTF-8";

	/**
	 * Gives a stream over the UTF-8 bytes of a string.
	 *
	 * @param s the string
	 * @return a stream that reads the string's bytes
	 * @throws StreamingException if the string cannot be encoded
	 */
	public static InputStream convertStringToInputStream(String s) throws StreamingException {
		try {
			return new ByteArrayInputStream(s.getBytes(ENCODING));
		} catch (UnsupportedEncodingException e) {
			throw new StreamingException("Unable to encode the string as " + ENCODING, e);
		}
	}
}
