package uk.gov.ralvavo.aspire.lts;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import uk.gov.ralvavo.aspire.lts.test.LTSStandalone;

public class LTSStandaloneTest {

	@Test
	public void startWithoutItsConfigPropertyNamesItAndEnds() throws Exception {
		String config = System.getProperty(LTSStandalone.LTS_CONFIG_PROPERTY_NAME);
		PrintStream err = System.err;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.clearProperty(LTSStandalone.LTS_CONFIG_PROPERTY_NAME);
		System.setErr(new PrintStream(captured, true, "UTF-8"));
		try {
			LTSStandalone.main(new String[0]);
		} finally {
			System.setErr(err);
			if (config != null) {
				System.setProperty(LTSStandalone.LTS_CONFIG_PROPERTY_NAME, config);
			}
		}
		String printed = captured.toString("UTF-8");
		assertTrue(printed, printed.contains("Missing or empty System property: lts.config"));
	}
}
