package uk.gov.ralvavo.aspire.lts;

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

	private static final String COMP = "HMRC-LTS-SAMPLE-COMP", MULTI = "HMRC-LTS-SAMPLE-MULTI";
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
	 * Posts the sample return of the class given, with the content of the element given
	 * replaced, and checks the answer holds the text expected.
	 */
	private static void assertAnswer(String expected, String messageClass, String element, String content)
			throws IOException {
		String lines = "<Return>\n        <Line>100.00</Line>\n        <Line>20.50</Line>\n      </Return>";
		String submission = IRMarkServerTest.sampleReturn().replace("HMRC-LTS-SAMPLE<", messageClass + "<")
				.replace(lines, "<" + element + ">" + content + "</" + element + ">");
		String body = IRMarkServerTest.post(submission);
		assertTrue(body, body.contains(expected));
	}

	@Test
	public void gzipAndZipBodiesAreValidatedDecompressed() throws Exception {
		assertAnswer("SuccessResponse", COMP, "Return", part("gzip", gzip(LINES)));
		assertAnswer("SuccessResponse", COMP, "Return", part("zip", zip(LINES)));
		assertAnswer("'abc' is not a valid value", COMP, "Return", part("gzip", gzip("<Line>1.00</Line><Line>abc</Line>")));
	}

	@Test
	public void badCompressedPartsAreRefused() throws Exception {
		String twoParts = part("gzip", gzip(LINES)) + part("gzip", gzip(LINES));
		assertAnswer("<Number>6010</Number>", COMP, "Return", twoParts);
		assertAnswer("<Number>4065</Number>", MULTI, "Return", twoParts);
		assertAnswer("<Number>7521</Number>", COMP, "Return", "<CompressedPart Type=\"gzip\">not base64!</CompressedPart>");
		assertAnswer("<Number>7521</Number>", COMP, "Return", part("gzip", zip(LINES)));
		assertAnswer("The content of element 'Return' is not complete", COMP, "Return", "<CompressedPart Type=\"gzip\"></CompressedPart>");
	}

	@Test
	public void decompressedSizeIsLimitedTo100MB() throws Exception {
		StringBuilder many = new StringBuilder();
		for (int i = 0; i < 300; i++) {
			many.append("<Line>").append(i).append(".00</Line>");
		}
		assertAnswer("SuccessResponse", COMP, "Return", part("gzip", gzip(many.toString())));

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (OutputStream out = new GZIPOutputStream(bytes)) {
			byte[] zeros = new byte[1024 * 1024];
			for (int i = 0; i <= 100; i++) {
				out.write(zeros);
			}
		}
		assertAnswer("<Number>7062</Number>", COMP, "Return", part("gzip", bytes.toByteArray()));
	}

	@Test
	public void multiXPathDecompressesThePartThatIsPresent() throws Exception {
		assertAnswer("SuccessResponse", MULTI, "Return", part("gzip", gzip(LINES)));
		assertAnswer("SuccessResponse", MULTI, "Amendment", part("zip", zip(LINES)));
	}
}
