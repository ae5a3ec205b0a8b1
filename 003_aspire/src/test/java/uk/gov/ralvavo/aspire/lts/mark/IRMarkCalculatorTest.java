package uk.gov.ralvavo.aspire.lts.mark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;

import org.junit.Test;

/**
 * The marks of fixed inputs, worked out by hand: the canonical form of the Body (written out,
 * with the envelope namespace on Body, the IRmark element left out, the comment kept, attributes
 * sorted, empty elements expanded) digested with SHA-1 and encoded in Base64 and Base32.
 */
public class IRMarkCalculatorTest {

	private static InputStream resource(String name) {
		return IRMarkCalculatorTest.class.getResourceAsStream("/sample/" + name);
	}

	@Test
	public void irMarkOfTheBodyWithoutTheMark() throws Exception {
		IRMarkCalculator calc = new IRMarkCalculator();
		assertEquals("6FLbPKC5rwWmkLzMaMB6G/AHDSQ=", calc.createMark(resource("return.xml"), null));
		assertTrue(calc.checkMark(resource("return.xml"), null, "6FLbPKC5rwWmkLzMaMB6G/AHDSQ="));
		assertEquals("5BJNWPFAXGXQLJUQXTGGRQD2DPYAODJE", calc.getBase32Mark());
		assertFalse(calc.checkMark(resource("return.xml"), null, "reeSMOBCOWAYMGLhfsA7Zzv3qhw="));
	}

	@Test
	public void hmrcMarkOfTheSoapBody() throws Exception {
		assertEquals("reeSMOBCOWAYMGLhfsA7Zzv3qhw=", new HMRCMarkCalculator().createMark(resource("soap.xml"), null));
	}
}
