package uk.gov.ralvavo.aspire.lts.irmark;

import java.io.InputStream;
import java.util.Base64;

import uk.gov.ralvavo.aspire.esps.common.encoding.Base32;
import uk.gov.ralvavo.aspire.lts.mark.IRMarkCalculator;

/**
 * IRmark calculation for the request processor and the IRmark response builder; the mark itself
 * is calculated by IRMarkCalculator.
 */
public class IRMarkCalc {

	private IRMarkCalculator calculator = new IRMarkCalculator();

	/**
	 * Returns true when the Base64 mark supplied is the mark of the submission.
	 */
	public boolean checkMark(InputStream in, String namespaceURI, String base64Mark) throws Exception {
		return calculator.checkMark(in, namespaceURI, base64Mark);
	}

	/**
	 * Returns the Base64 mark of the submission.
	 */
	public String getMark(InputStream in, String namespaceURI) throws Exception {
		return calculator.createMark(in, namespaceURI);
	}

	/**
	 * Decodes Base64 text; line breaks and other characters outside the alphabet are skipped.
	 */
	public static byte[] decodeBase64(String base64) {
		return Base64.getMimeDecoder().decode(base64);
	}

	public static String toBase32(byte[] data) {
		return Base32.encode(data);
	}
}
