package uk.gov.ralvavo.aspire.lts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * P38A returns (HMRC-PAYE-P38A) posted to the running server for the tax year 1415. The IRmark in
 * paye/p38a-1415.xml is right.
 */
public class PAYEServerTest {

	static String p38a() throws IOException {
		return new String(LTSServerFixture.resource("paye/p38a-1415.xml"), StandardCharsets.UTF_8);
	}

	static String post(String submission) throws IOException {
		return LTSServerFixture.post("/LTSPostServlet?taxYear=1415", "application/xml",
				submission.getBytes(StandardCharsets.UTF_8)).body;
	}

	@Test
	public void validReturnUploadedWithItsTaxYearIsAccepted() throws Exception {
		String body = LTSServerFixture.postMultipart("/LTSPAYEEoYServlet", "submissionFile", "p38a.xml",
				LTSServerFixture.resource("paye/p38a-1415.xml"), "hiddenTaxYear", "1415").body;
		assertTrue(body, body.contains("SuccessResponse")
				&& body.contains("Thank you for your P38A return for the period ending 2015-04-05."));
		assertFalse(body, body.contains("ErrorResponse"));
	}

	@Test
	public void errorsAreListedWithTheNumberTextAndLocationOfTheirMappers() throws Exception {
		String body = post(p38a().replace("<P38ACount>2<", "<P38ACount>3<").replace(">AB123456C<", ">12345<")
				.replace("<Sur>O'Neil</Sur>", ""));
		assertTrue(body, body.contains("ErrorResponse") && body.contains("<MessageCount>3</MessageCount>")
				&& body.contains("<Number>5012</Number>") && body.contains("<Number>6010</Number>")
				&& body.contains("<Number>7790</Number>"));
		assertTrue(body, body.contains("The National Insurance number must be two letters, six digits")
				&& body.contains("<Location>P38A NINO</Location>")
				&& body.contains("<Location>P38A Employees surname</Location>")
				&& body.contains("The P38A count must equal the number of employees on the return.")
				&& body.contains("<Location>P38A Count</Location>"));
	}

	@Test
	public void missingIREnvelopeIs6010AndWrongIRmark2021() throws Exception {
		String body = post(p38a().replaceAll("(?s)<IRenvelope .*</IRenvelope>", "<Other xmlns=\"urn:other\">none</Other>"));
		assertTrue(body, body.contains("<Number>6010</Number>") && body.contains("<Location>IRenvelope</Location>"));

		body = post(p38a().replace("rbDIwu9EY/ykeUg89jocOZZyrak=", "reeSMOBCOWAYMGLhfsA7Zzv3qhw="));
		assertTrue(body, body.contains("<Number>2021</Number>"));
		assertFalse(body, body.contains("SuccessResponse"));
	}

	@Test
	public void employerNameWithAStoredAnswerGetsItInsteadOfValidation() throws Exception {
		String body = post(p38a().replace("Acme Trading Ltd", "1234 Trading Ltd"));
		assertTrue(body, body.contains("<Number>1234</Number>") && body.contains("ErrorResponse"));
		assertFalse(body, body.contains("P38A return for the period ending"));
	}
}
