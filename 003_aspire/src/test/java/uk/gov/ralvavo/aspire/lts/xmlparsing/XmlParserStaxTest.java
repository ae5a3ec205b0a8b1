/*
 * Runs XmlParserStax over small documents with an XmlHarvester bound to one XmlPath, where prefix
 * a maps to urn:a, and returns what was stored under the key value.
 */
package uk.gov.ralvavo.aspire.lts.xmlparsing;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

/**
 * Harvesting by path, as the metadata and charity handlers do it.
 */
public class XmlParserStaxTest {

	private static String harvest(String path, String document) {
		XmlHarvester harvester = new XmlHarvester(Collections.singletonMap(
				new XmlPath(path, Collections.singletonMap("a", "urn:a")), "value"));
		new XmlParserStax().parse(new ByteArrayInputStream(document.getBytes(StandardCharsets.UTF_8)), harvester);
		Map<String, String> data = harvester.getHarvestedData();
		return data.get("value");
	}

	@Test
	public void aNestedElementOfTheSameNameKeepsTheLaterSiblingsMatched() {
		// The empty inner Claim must not end the match of the outer Claim, so the later Ref still
		// yields 7020.
		assertEquals("7020", harvest("/a:Root/a:Claim/a:Ref",
				"<a:Root xmlns:a='urn:a'><a:Claim><a:Claim/><a:Ref>7020</a:Ref></a:Claim></a:Root>"));
	}

	@Test
	public void aCopyDeclaresTheNamespacesItsElementsUse() throws Exception {
		// Parses the copied Body and checks that its second child node is in urn:a, which requires
		// the copy to carry a declaration of the prefix a.
		String copy = harvest("/a:Root/a:Body.copy(Wrap)", "<a:Root xmlns:a='urn:a'><a:Body>"
				+ "<a:Item xmlns:b='urn:b'><b:X>1</b:X></a:Item></a:Body></a:Root>");
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element item = (Element) factory.newDocumentBuilder()
				.parse(new ByteArrayInputStream(copy.getBytes(StandardCharsets.UTF_8))).getDocumentElement().getFirstChild().getNextSibling();
		assertEquals("urn:a", item.getNamespaceURI());
	}
}
