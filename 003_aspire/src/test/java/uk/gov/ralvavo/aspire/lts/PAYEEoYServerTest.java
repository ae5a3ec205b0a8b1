package uk.gov.ralvavo.aspire.lts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * End-of-year returns (HMRC-PAYE-EOY) posted to the running server with their tax year.
 * paye/eoy-1415.xml is a complete 1415 return whose P35 agrees with its two P14s.
 */
public class PAYEEoYServerTest {

	@Test
	public void returnsAreValidatedForTheTaxYearAndChannel() throws Exception {
		String valid = new String(LTSServerFixture.resource("paye/eoy-1415.xml"), StandardCharsets.UTF_8);
		String body = LTSServerFixture.postMultipart("/LTSPAYEEoYServlet", "submissionFile", "eoy.xml",
				valid.getBytes(StandardCharsets.UTF_8), "hiddenTaxYear", "1415").body;
		assertTrue(body, body.contains("SuccessResponse") && body.contains("Thank you for your submission"));
		assertFalse(body, body.contains("ErrorResponse"));

		// a NINO with a prefix never issued, SSP recovered that is not the sum of the P14s', and
		// earnings at the LEL for NI category X, which must have none
		String invalid = valid.replace("AB123456C", "DA123456C").replace("<SSP>150.00", "<SSP>160.00")
				.replace("<NICs Tab=\"A\"><AtLEL>5772.00</AtLEL><LELtoPT>2028.00</LELtoPT><PTtoUAP>4000.00",
						"<NICs Tab=\"X\"><AtLEL>5772.00</AtLEL><LELtoPT>2028.00</LELtoPT><PTtoUAP>4000.00");
		body = LTSServerFixture.postMultipart("/LTSPAYEEoYServlet", "submissionFile", "eoy.xml",
				invalid.getBytes(StandardCharsets.UTF_8), "hiddenTaxYear", "1415").body;
		assertTrue(body, body.contains("ErrorResponse") && body.contains("<Number>7540</Number>")
				&& body.contains("The first two letters of the NINO are not a prefix that is issued.")
				&& body.contains("<Location>P14 NINO</Location>") && body.contains("<Number>7335</Number>")
				&& body.contains("<Location>SSP recovered</Location>") && body.contains("<Number>7130</Number>")
				&& body.contains("The earnings at the LEL must be zero for this NI category."));

		// keyed from paper: a NINO without suffix passes, and the NI category X error is DNA on paper
		String paper = invalid.replace("DA123456C", "AB123456").replace("<Keys/>",
				"<Keys/><ChannelRouting><Channel><Paper>yes</Paper></Channel></ChannelRouting>");
		body = LTSServerFixture.postMultipart("/LTSPAYEEoYServlet", "submissionFile", "eoy.xml",
				paper.getBytes(StandardCharsets.UTF_8), "hiddenTaxYear", "1415").body;
		assertTrue(body, body.contains("<MessageCount>1</MessageCount>") && body.contains("<Number>7335</Number>"));
	}
}
