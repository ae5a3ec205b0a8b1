/*
 * Checks XMLParser.getConfig with host and port properties that have no value: the host falls back
 * to localhost under HOST, while PORT is left out of the Properties.
 */
package uk.gov.ralvavo.aspire.lts.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;

public class XMLParserTest {

	@Test
	public void aListenPortWithoutDefaultIsLeftOut() throws Exception {
		File config = File.createTempFile("config", ".xml");
		try {
			Files.write(config.toPath(), ("<ReceiverConfig><SystemProperty name=\"service.listen.host\"/>"
					+ "<SystemProperty name=\"service.listen.port\"/></ReceiverConfig>").getBytes(StandardCharsets.UTF_8));
			Properties properties = XMLParser.getConfig(config.getPath());
			assertEquals("localhost", properties.get("HOST"));
			assertFalse(properties.containsKey("PORT"));
		} finally {
			// The temp file is removed even when an assertion fails.
			config.delete();
		}
	}
}
