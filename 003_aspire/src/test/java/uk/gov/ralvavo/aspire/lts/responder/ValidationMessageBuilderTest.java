/*
 * Checks that ValidationMessageBuilder.build throws ResponderException when the validation result
 * is cut short, once without the ErrorResponse end tag and once without the ErrorCount end tag.
 */
package uk.gov.ralvavo.aspire.lts.responder;

import static org.junit.Assert.fail;

import org.junit.Test;

public class ValidationMessageBuilderTest {

	private static final String RESPONSE = "<err:ErrorResponse xmlns:err=\"http://www.govtalk.gov.uk/CM/errorresponse\">"
			+ "<err:Error><err:Number>6010</err:Number></err:Error></err:ErrorResponse>";
	private static final String COUNT = "<rim:ErrorCount xmlns:rim=\"http://www.govtalk.gov.uk/taxation/common/validation-MIS/1\">1</rim:ErrorCount>";

	@Test
	public void anUnclosedErrorResponseOrCountIsRefusedAsMalformed() {
		// Each case keeps the other part whole, so the failure comes from the one missing end tag
		// alone.
		for (String result : new String[] {RESPONSE.replace("</err:ErrorResponse>", "") + COUNT,
				RESPONSE + COUNT.replace("</rim:ErrorCount>", "")}) {
			ResponseData data = new ResponseData();
			data.setValidationResult(result);
			try {
				new ValidationMessageBuilder(data).build();
				fail(result);
			} catch (ResponderException expected) {
				// the malformed result is named
			}
		}
	}
}
