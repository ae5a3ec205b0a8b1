package uk.gov.ralvavo.aspire.lts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * IRmark checks posted to the running server: the sample return (HMRC-LTS-SAMPLE) has
 * IRMarkHandlerOpt, the change of address (HMRC-LTS-ADDRESS) IRMarkHandler. The marks in
 * sample/return.xml and core/address-valid.xml are right.
 */
public class IRMarkServerTest {

	private static final String MARK = "6FLbPKC5rwWmkLzMaMB6G/AHDSQ=";
	private static final String BASE32_MARK = "5BJNWPFAXGXQLJUQXTGGRQD2DPYAODJE";

	static String sampleReturn() throws IOException {
		return new String(LTSServerFixture.resource("sample/return.xml"), StandardCharsets.UTF_8);
	}

	static String post(String submission) throws IOException {
		LTSServerFixture.Response response = LTSServerFixture.post("/LTSPostServlet", "application/xml",
				submission.getBytes(StandardCharsets.UTF_8));
		return response.body;
	}

	@Test
	public void rightMarkIsAnsweredWithTheReceipt() throws Exception {
		String body = post(sampleReturn());
		assertTrue(body, body.contains("SuccessResponse") && body.contains("IRmarkReceipt"));
		assertTrue(body, body.contains(MARK));
		assertTrue(body, body.contains("The associated IRmark was: " + BASE32_MARK + "."));

		body = post(sampleReturn().replace("HMRC-LTS-SAMPLE<", "HMRC-LTS-SAMPLE-TIL<"));
		assertTrue(body, body.contains("IRmarkReceipt") && body.contains("THIS IS A TEST NOTE"));
		assertFalse(body, body.contains(BASE32_MARK));
	}

	@Test
	public void wrongMarkIsError2021AndTheAuditLogNamesTheExpectedMark() throws Exception {
		String wrong = "reeSMOBCOWAYMGLhfsA7Zzv3qhw=";
		String body = post(sampleReturn().replace(MARK, wrong));
		assertTrue(body, body.contains("<Number>2021</Number>") && body.contains("The supplied IRmark is incorrect."));
		assertFalse(body, body.contains("SuccessResponse"));
		String log = new String(Files.readAllBytes(Paths.get("logs/audit.log")), StandardCharsets.UTF_8);
		assertTrue(log.contains("INCORRECT IRMARK. EXPECTED: " + MARK + " ACTUAL: " + wrong));
	}

	@Test
	public void missingMarkIsError2022UnlessOptional() throws Exception {
		String address = new String(LTSServerFixture.resource("core/address-valid.xml"), StandardCharsets.UTF_8);
		String body = post(address.replaceAll("<IRmark [^<]*</IRmark>", ""));
		assertTrue(body, body.contains("<Number>2022</Number>") && body.contains("IRmark not found."));

		body = post(sampleReturn().replaceAll("<IRmark [^<]*</IRmark>", ""));
		assertTrue(body, body.contains("SuccessResponse"));
		assertFalse(body, body.contains("IRmarkReceipt"));
	}
}
