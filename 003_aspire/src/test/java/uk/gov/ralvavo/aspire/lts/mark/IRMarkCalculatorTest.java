package uk.gov.ralvavo.aspire.lts.mark;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;

import org.junit.Test;

/**
 * The mark of a fixed SOAP input, worked out by hand: the canonical form of the Body (written
 * out, with the envelope namespace on Body, attributes sorted, empty elements expanded) digested
 * with SHA-1 and encoded in Base64. The IRmark of a return is checked through the server
 * (IRMarkServerTest).
 */
public class IRMarkCalculatorTest {

	private static InputStream resource(String name) {
		return IRMarkCalculatorTest.class.getResourceAsStream("/sample/" + name);
	}

	@Test
	public void hmrcMarkOfTheSoapBody() throws Exception {
		assertEquals("reeSMOBCOWAYMGLhfsA7Zzv3qhw=", new HMRCMarkCalculator().createMark(resource("soap.xml"), null));
	}
}
