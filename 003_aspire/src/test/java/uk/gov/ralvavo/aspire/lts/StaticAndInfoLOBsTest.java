package uk.gov.ralvavo.aspire.lts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The download, authentication, VAT, charity and SA calculation LOBs, each driven through the
 * upload servlet of a running LTS with two submissions that take different branches.
 */
public class StaticAndInfoLOBsTest {

	/** Uploads the XML to /LTSServlet as the README's curl command does and returns the answer. */
	private static String answer(String xml) throws Exception {
		LTSServerFixture.Response response = LTSServerFixture.postMultipart("/LTSServlet", "file", "submission.xml",
				xml.getBytes(StandardCharsets.UTF_8));
		assertEquals(200, response.status);
		return response.body;
	}

	/** A test submission with each {target, replacement} pair applied; every target must be there. */
	private static String submission(String name, String... pairs) throws Exception {
		String xml = new String(LTSServerFixture.resource("lobs/" + name), StandardCharsets.UTF_8);
		for (int i = 0; i < pairs.length; i += 2) {
			assertTrue(pairs[i], xml.contains(pairs[i]));
			xml = xml.replace(pairs[i], pairs[i + 1]);
		}
		return xml;
	}

	@Test
	public void authenticationThenDownloadAnswersTheUsersFileOrDefaultOrAuthError() throws Exception {
		assertTrue(answer(submission("sg-schedule.xml")).contains("<ScheduleID>SCH-0001</ScheduleID>"));
		assertTrue(answer(submission("sg-schedule.xml", "SGUSER01", "SGUSER99")).contains("<ScheduleCount>0</ScheduleCount>"));
		assertTrue(answer(submission("sg-schedule.xml", "SGUSER01", "8901")).contains("failed validation for the requested service"));
		String noUser = answer(submission("sg-schedule.xml", "<SenderID>SGUSER01</SenderID>", ""));
		assertTrue(noUser, noUser.contains("No user name was supplied"));
	}

	@Test
	public void govTalkDownloadAnswersTheCredentialsFileOrPasses() throws Exception {
		String stored = answer(submission("sg-schedule.xml", "GETSPECSCHEDULE", "GETNEXTSCHEDULE"));
		assertTrue(stored, stored.contains("<ScheduleID>SCH-0002</ScheduleID>"));
		String passed = answer(submission("sg-schedule.xml", "GETSPECSCHEDULE", "GETNEXTSCHEDULE", "SGUSER01", "SGUSER99"));
		assertTrue(passed, passed.contains("Thank you for your submission"));
	}

	@Test
	public void rtiDownloadChoosesTheFileByAccountsOfficeReferenceOrPasses() throws Exception {
		String stored = answer(submission("rti-fps.xml"));
		assertTrue(stored, stored.contains("<Number>1234</Number>"));
		String passed = answer(submission("rti-fps.xml", "123PA12345678", "123PA99995678"));
		assertTrue(passed, passed.contains("Thank you for your submission"));
	}

	@Test
	public void charityClaimAnswers7020ForTheReferenceAnd7058PastTheDonationLimit() throws Exception {
		String reference = answer(submission("charity-claim.xml"));
		assertTrue(reference, reference.contains("<Number>7020</Number>"));

		StringBuilder donations = new StringBuilder();
		for (int i = 0; i <= 500000; i++) {
			donations.append("<GAD/>");
		}
		String limit = answer(submission("charity-claim.xml", "7020AB", "AB12345",
				"<GAD><Total>10.00</Total></GAD>", donations.toString()));
		assertTrue(limit.contains("<Number>7058</Number>"));
		assertFalse(limit.contains("<Number>7020</Number>"));
	}

	@Test
	public void vatReturnAnswersADeclarationResponseOrTheVrnsBusinessError() throws Exception {
		String success = answer(submission("vat-return.xml"));
		assertTrue(success, success.contains("VATDeclarationResponse"));
		assertTrue(success, success.contains("Your VAT payment of 100.00 will be collected by direct debit."));

		String error = answer(submission("vat-return.xml", "999123401", "999123407"));
		assertTrue(error, error.contains("<Number>8507</Number>"));
		assertTrue(error, error.contains("A return for period 2024-03 has already been received."));
	}

	@Test
	public void saReturnAnswersTheCalculatorsFailure() throws Exception {
		String answer = answer(submission("sa100.xml"));
		assertTrue(answer, answer.startsWith("This file could not be processed."));
		assertTrue(answer, answer.contains("This is a 'dummy' SA Calculator Factory."));
	}
}
