package uk.gov.ralvavo.aspire.lts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import uk.gov.ralvavo.aspire.lts.LTSServerFixture.Response;

/**
 * GovTalk submissions of HMRC-LTS-ADDRESS sent to the running LTS.
 */
public class SubmissionTest {

	private static final String ERROR_RESPONSE = "http://www.govtalk.gov.uk/CM/errorresponse";

	@Test
	public void getIsNotSupportedOnEachServlet() throws Exception {
		for (String servlet : new String[] {"/LTSServlet", "/LTSPostServlet", "/LTSPAYEEoYServlet"}) {
			Response response = LTSServerFixture.get(servlet);
			assertEquals(servlet, "HTTP request method 'GET' is not supported", response.body.trim());
		}
	}

	@Test
	public void validSubmissionIsAcceptedByUploadAndByRawPost() throws Exception {
		byte[] submission = LTSServerFixture.resource("core/address-valid.xml");
		Response upload = LTSServerFixture.postMultipart("/LTSServlet", "file", "address.xml", submission);
		Document doc = parse(upload.body);
		assertEquals("response", text(doc, "Qualifier"));
		assertEquals("A1B2C3", text(doc, "CorrelationID"));
		assertEquals(1, doc.getElementsByTagNameNS("http://www.inlandrevenue.gov.uk/SuccessResponse", "SuccessResponse").getLength());
		assertTrue(upload.body, upload.body.contains("document ref: 1234567890 at"));

		Response raw = LTSServerFixture.post("/LTSPostServlet", "application/xml", submission);
		assertEquals(withoutTimes(upload.body), withoutTimes(raw.body));
	}

	@Test
	public void bodyBreakingItsSchemaTwiceAnswersBothErrors() throws Exception {
		Response response = LTSServerFixture.postMultipart("/LTSServlet", "file", "address.xml",
				LTSServerFixture.resource("core/address-two-errors.xml"));
		Document doc = parse(response.body);
		assertEquals("error", text(doc, "Qualifier"));
		Element errorResponse = (Element) doc.getElementsByTagNameNS(ERROR_RESPONSE, "ErrorResponse").item(0);
		NodeList errors = errorResponse.getElementsByTagNameNS(ERROR_RESPONSE, "Error");
		assertEquals(2, errors.getLength());
		String[] locations = {"/GovTalkMessage/Body/IRenvelope/ChangeOfAddress/UTR",
				"/GovTalkMessage/Body/IRenvelope/ChangeOfAddress/Postcode"};
		for (int i = 0; i < 2; i++) {
			Element error = (Element) errors.item(i);
			assertEquals("5012", text(error, "Number"));
			assertEquals("schema-validation", text(error, "Type"));
			assertTrue(text(error, "Text"), text(error, "Text").contains("cvc-pattern-valid"));
			assertEquals(locations[i], text(error, "Location"));
		}
	}

	@Test
	public void unknownClassAndNonXmlAreRefused() throws Exception {
		Response unknown = LTSServerFixture.postMultipart("/LTSServlet", "file", "unknown.xml",
				LTSServerFixture.resource("core/unknown-class.xml"));
		assertEquals("8998", text(parse(unknown.body), "Number"));

		Response notXml = LTSServerFixture.postMultipart("/LTSServlet", "file", "data.csv",
				LTSServerFixture.resource("core/not-xml.csv"));
		assertTrue(notXml.body, notXml.body.endsWith("File of wrong type, please select correct file"));
	}

	@Test
	public void thinClientGetsTheAnswerInAPage() throws Exception {
		Response response = LTSServerFixture.postMultipart("/LTSServlet?client=thin", "file", "address.xml",
				LTSServerFixture.resource("core/address-valid.xml"));
		String body = response.body;
		assertTrue(body, body.startsWith("<html>"));
		String answer = body.substring(body.indexOf("<textarea"), body.indexOf("</textarea>"));
		assertTrue(answer, answer.contains("<Qualifier>response</Qualifier>"));
	}

	private static Document parse(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
	}

	private static String text(Document doc, String localName) {
		return doc.getElementsByTagNameNS("*", localName).item(0).getTextContent();
	}

	private static String text(Element element, String localName) {
		return element.getElementsByTagNameNS("*", localName).item(0).getTextContent();
	}

	private static String withoutTimes(String xml) {
		return xml.replaceAll("\\d{4}-\\d\\d-\\d\\dT[0-9:.]+|\\d\\d\\.\\d\\d on \\d\\d/\\d\\d/\\d{4}", "TIME");
	}
}
