/*
 * Inserts an unexpected empty Bogus element into the Address of a valid 1415 P38A return and
 * expects exactly one error, numbered 6010.
 */
package subproc;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.io.StringReader;
import java.util.Scanner;

import org.junit.Test;

import paye.channel.SubmissionChannel;

/**
 * P38A returns validated as the server's PAYE handler validates them.
 */
public class SubmissionValidatorFactoryTest {

	@Test
	public void errorNoMapperKnowsIsNumberedByItsKind() throws Exception {
		InputStream in = getClass().getResourceAsStream("/p38a/valid-1415.xml");
		String xml = new Scanner(in, "UTF-8").useDelimiter("\\A").next().replace("</Address>", "<Bogus/></Address>");
		P38AValidation validation = new P38AValidation(new StringReader(xml), "1415", SubmissionChannel.UNKNOWN);

		assertEquals(1, validation.errors().size());
		// errors() joins the fields with '|', so the first five characters hold the four-digit
		// number and its separator.
		assertEquals("6010|", validation.errors().get(0).substring(0, 5));
	}
}
