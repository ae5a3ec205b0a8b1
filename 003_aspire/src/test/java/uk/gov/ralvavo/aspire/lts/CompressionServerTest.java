package uk.gov.ralvavo.aspire.lts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/**
 * Compressed sample returns (HMRC-LTS-SAMPLE-COMP with DecompressionHandler, HMRC-LTS-SAMPLE-MULTI
 * with MultiXPathDecompressionHandler) posted to the running server. The lines of the return are
 * sent as Base64 of GZIP or ZIP in a CompressedPart.
 */
public class CompressionServerTest {

	private static final String LINES = "<Line>100.00</Line><Line>20.50</Line>";

	private static byte[] gzip(String text) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (OutputStream out = new GZIPOutputStream(bytes)) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
		return bytes.toByteArray();
	}

	private static byte[] zip(String text) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(bytes)) {
			out.putNextEntry(new ZipEntry("lines.xml"));
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
		return bytes.toByteArray();
	}

	private static String part(String type, byte[] compressed) {
		return "<CompressedPart Type=\"" + type + "\">\n" + Base64.getMimeEncoder().encodeToString(compressed)
				+ "\n</CompressedPart>";
	}

	/**
	 * The sample return of the class given, with the content of the element given replaced.
	 */
	private static String submit(String messageClass, String element, String content) throws IOException {
		String lines = "<Return>\n        <Line>100.00</Line>\n        <Line>20.50</Line>\n      </Return>";
		String submission = IRMarkServerTest.sampleReturn().replace("HMRC-LTS-SAMPLE<", messageClass + "<")
				.replace(lines, "<" + element + ">" + content + "</" + element + ">");
		return IRMarkServerTest.post(submission);
	}

	@Test
	public void gzipAndZipBodiesAreValidatedDecompressed() throws Exception {
		String body = submit("HMRC-LTS-SAMPLE-COMP", "Return", part("gzip", gzip(LINES)));
		assertTrue(body, body.contains("SuccessResponse"));
		body = submit("HMRC-LTS-SAMPLE-COMP", "Return", part("zip", zip(LINES)));
		assertTrue(body, body.contains("SuccessResponse"));

		body = submit("HMRC-LTS-SAMPLE-COMP", "Return", part("gzip", gzip("<Line>100.00</Line><Line>abc</Line>")));
		assertTrue(body, body.contains("ErrorResponse") && body.contains("abc"));
		assertFalse(body, body.contains("SuccessResponse"));
	}

	@Test
	public void badCompressedPartsAreRefused() throws Exception {
		String twoParts = part("gzip", gzip(LINES)) + part("gzip", gzip(LINES));
		String body = submit("HMRC-LTS-SAMPLE-COMP", "Return", twoParts);
		assertTrue(body, body.contains("<Number>6010</Number>"));
		body = submit("HMRC-LTS-SAMPLE-MULTI", "Return", twoParts);
		assertTrue(body, body.contains("<Number>4065</Number>"));

		body = submit("HMRC-LTS-SAMPLE-COMP", "Return", "<CompressedPart Type=\"gzip\">not base64!</CompressedPart>");
		assertTrue(body, body.contains("<Number>7521</Number>"));
		body = submit("HMRC-LTS-SAMPLE-COMP", "Return", part("gzip", zip(LINES)));
		assertTrue(body, body.contains("<Number>7521</Number>"));

		StringBuilder many = new StringBuilder();
		for (int i = 0; i < 300; i++) {
			many.append("<Line>").append(i).append(".00</Line>");
		}
		body = submit("HMRC-LTS-SAMPLE-COMP", "Return", part("gzip", gzip(many.toString())));
		assertTrue(body, body.contains("<Number>7062</Number>"));
	}

	@Test
	public void multiXPathDecompressesThePartThatIsPresent() throws Exception {
		String body = submit("HMRC-LTS-SAMPLE-MULTI", "Return", part("gzip", gzip(LINES)));
		assertTrue(body, body.contains("SuccessResponse"));
		body = submit("HMRC-LTS-SAMPLE-MULTI", "Amendment", part("zip", zip(LINES)));
		assertTrue(body, body.contains("SuccessResponse"));
	}
}
