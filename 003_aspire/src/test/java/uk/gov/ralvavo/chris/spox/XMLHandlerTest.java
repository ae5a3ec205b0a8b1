/*
 * Tests XMLHandler by feeding it UTF-8 strings and recording the callbacks each Listener receives
 * as lines of text, then comparing that log. The cases cover prefixed names and attributes,
 * repeated matches of one path, decoded entities in text, an exception thrown from a listener,
 * input that is not XML, and an external entity whose file contents must not reach the listener.
 */
package uk.gov.ralvavo.chris.spox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import uk.gov.ralvavo.aspire.lts.spox.DefaultListener;
import uk.gov.ralvavo.chris.spox.xml.Attribute;

public class XMLHandlerTest {

	/**
	 * Writes each event as a line; text of one element is joined.
	 */
	private static class Recorder extends DefaultListener {
		final StringBuilder log = new StringBuilder();
		private final String[] xpaths;

		Recorder(String... xpaths) {
			this.xpaths = xpaths;
		}

		@Override
		public String[] getXPaths() {
			return xpaths;
		}

		@Override
		public void xpathFound(String xpath) {
			log.append("found ").append(xpath).append('\n');
		}

		@Override
		public void xpathFinished() {
			log.append("finished\n");
		}

		@Override
		public void startElementFound(String name, Attribute... attributes) {
			log.append("start ").append(name);
			for (Attribute attribute : attributes) {
				log.append(' ').append(attribute.getName()).append('=').append(attribute.getValue());
			}
			log.append('\n');
		}

		@Override
		public void characterDataFound(char[] data, int size) {
			// The handler must pass an array sized exactly to the text, so appending the whole
			// array adds nothing extra.
			assertEquals(size, data.length);
			log.append(data);
		}

		@Override
		public void endElementFound(String name) {
			log.append("|end ").append(name).append('\n');
		}

		@Override
		public void documentFinished() {
			log.append("done");
		}
	}

	private static void read(String xml, Listener... listeners) {
		new XMLHandler(listeners).readXML(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void rawNamesAndEachMatchOfAnAbsoluteLocalNamePath() {
		// Both /R/K and K are registered, yet the log shows only "found /R/K", once for each a:K.
		// Paths match on local names, while start lines keep the prefixed names and list the
		// namespace declaration as an attribute.
		Recorder recorder = new Recorder("/R/K", "K");
		read("<a:R xmlns:a='urn:a' t='1'><a:K>x&amp;y</a:K><a:K/></a:R>", recorder);
		assertEquals("start a:R xmlns:a=urn:a t=1\n"
				+ "found /R/K\nstart a:K\nx&y|end a:K\nfinished\n"
				+ "found /R/K\nstart a:K\n|end a:K\nfinished\n"
				+ "|end a:R\ndone", recorder.log.toString());
	}

	@Test
	public void listenerExceptionPassesUnchangedAndMalformedInputFails() {
		final SPOXException thrown = new SPOXException("stop");
		try {
			read("<R><K/></R>", new DefaultListener() {
				@Override
				public void endElementFound(String name) {
					throw thrown;
				}
			});
			fail();
		} catch (SPOXException e) {
			// assertSame shows that the listener's own exception object comes through, not a
			// wrapper around it.
			assertSame(thrown, e);
		}
		try {
			read("UTR,Postcode", new Recorder());
			fail();
		} catch (SPOXException expected) {
			// not XML
		}
	}

	@Test
	public void externalEntityIsNotFetched() throws Exception {
		File secret = File.createTempFile("spox", ".txt");
		secret.deleteOnExit();
		Files.write(secret.toPath(), "SECRET".getBytes(StandardCharsets.UTF_8));
		Recorder recorder = new Recorder();
		// The DOCTYPE declares an entity that points at the temp file, and the log must not
		// contain that file's contents.
		read("<!DOCTYPE R [<!ENTITY e SYSTEM '" + secret.toURI() + "'>]><R>&e;</R>", recorder);
		assertFalse(recorder.log.toString(), recorder.log.toString().contains("SECRET"));
	}
}
