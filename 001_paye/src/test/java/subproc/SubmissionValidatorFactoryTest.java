package subproc;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.w3c.dom.Element;

/**
 * P38A returns validated as the server's PAYE handler validates them.
 */
public class SubmissionValidatorFactoryTest {

	@Test
	public void validReturnIsAccepted() throws Exception {
		P38AValidation validation = new P38AValidation("/p38a/valid-1415.xml", "1415");

		assertEquals(0, validation.result.getQS2Result().getErrorCount());
		assertEquals(0, validation.result.getQS3Result().getErrorCount());
		Element success = (Element) validation.response.getDocumentElement().getElementsByTagNameNS("*", "*").item(0);
		assertEquals("SuccessResponse", success.getLocalName());
		assertEquals("Thank you for your P38A return for the period ending 2015-04-05.", success.getTextContent());
	}

	@Test
	public void errorsAreListedWithTheirMappersNumberTextAndLocation() throws Exception {
		P38AValidation validation = new P38AValidation("/p38a/errors-1415.xml", "1415");

		assertEquals(Arrays.asList(
				"5012|The National Insurance number must be two letters, six digits and an optional suffix letter A, B, C or D.|P38A NINO",
				"6010|This field is missing or the return is not complete. Please check the return and try again.|P38A Employees surname",
				"7790|The P38A count must equal the number of employees on the return.|P38A Count"),
				validation.errors());
		assertEquals(3, validation.result.getQS2Result().getErrorCount());
	}

	@Test
	public void missingIREnvelopeIs6010() throws Exception {
		P38AValidation validation = new P38AValidation("/p38a/no-envelope.xml", "1415");

		assertEquals(Arrays.asList(
				"6010|The submission does not contain an IR envelope for this return. Please check the document and try again.|IRenvelope"),
				validation.errors());
	}
}
