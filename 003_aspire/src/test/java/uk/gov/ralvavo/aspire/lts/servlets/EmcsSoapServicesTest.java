/*
 * Drives the EMCS SOAP endpoints through LTSServerFixture. Each test fills the emcs/request.xml
 * template by placeholder replacement, posts it to /EMCS-<stage>/<operation> and parses the answer
 * with a namespace-aware DOM parser. soapBody checks for a 200 SOAP 1.2 envelope and returns the
 * first element inside its Body; assertFault checks a status and a fault code instead. Most checks
 * run at both stages, and the expected answers vary with the username placed in the request.
 */
package uk.gov.ralvavo.aspire.lts.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import uk.gov.ralvavo.aspire.lts.LTSServerFixture;
import uk.gov.ralvavo.aspire.lts.LTSServerFixture.Response;

/**
 * The EMCS SOAP services as web.xml registers them: SOAPServletFS1 with each operation's delegate,
 * and the SoapClientServlet page.
 */
public class EmcsSoapServicesTest {

	private static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";
	private static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String SOAP_CONTENT_TYPE = "application/soap+xml; charset=UTF-8";
	private static final String EMCS = "http://www.govtalk.gov.uk/taxation/EMCS/";
	/**
	 * Loops over this array run each check once per stage, and both stages must give the same
	 * answer.
	 */
	private static final String[] STAGES = {"FS2", "FS3"};

	/** Submission operations and the IE message each one sends */
	private static final String[][] SUBMISSIONS = {
		{"SubmitAlertOrRejectionMovement", "IE819"}, {"SubmitCancellation", "IE810"},
		{"SubmitChangeOfDestination", "IE813"}, {"SubmitDraftMovement", "IE815"},
		{"SubmitExplainDelayToDelivery", "IE837"}, {"SubmitReasonForShortage", "IE871"},
		{"SubmitReportOfReceipt", "IE818"}, {"SubmitSplitMovement", "IE825"}};

	@Test
	public void acknowledgeAnswersTheAcknowledgement() throws Exception {
		// Version 1 goes into the request namespace and, through bothStages, into the expected
		// response namespace.
		for (Element ack : bothStages("AcknowledgeMessagesReceipt", "ACK1", 1, "user1")) {
			assertTrue(ack.getTextContent().contains("Thank you for your acknowledgement."));
		}
	}

	@Test
	public void getMovementAnswersTheUsersFileElseTheDefault() throws Exception {
		// Only the username differs between the two loops, yet user1 gets Delivered and any other
		// name gets Accepted.
		for (Element own : bothStages("GetMovementForTrader", "GET1", 3, "user1")) {
			assertTrue(own.getTextContent().contains("Delivered"));
		}
		for (Element other : bothStages("GetMovementForTrader", "GET1", 3, "someone")) {
			assertTrue(other.getTextContent().contains("Accepted"));
		}
	}

	@Test
	public void getNewMessagesAnswersTheStoredMessages() throws Exception {
		for (Element messages : bothStages("GetNewMessages", "GET2", 3, "someone")) {
			assertTrue(messages.getTextContent().contains("IE801"));
		}
	}

	@Test
	public void preValidateTraderAnswersTheStoredResult() throws Exception {
		for (Element trader : bothStages("PreValidateTrader", "PVT", 1, "someone")) {
			assertEquals("true", text(trader, "Valid"));
		}
	}

	@Test
	public void everySubmissionAnswersItsStoredResponse() throws Exception {
		for (String stage : STAGES) {
			for (String[] submission : SUBMISSIONS) {
				// Every submission is sent as version 1 by someone, and each answer must be an
				// HMRCSOAPResponse whose first Message element has code 077001.
				Element answer = soapBody(call(stage, submission[0], submission[1], 1, "someone"));
				assertEquals(stage + " " + submission[0], "HMRCSOAPResponse", answer.getLocalName());
				assertEquals("077001", ((Element) answer.getElementsByTagNameNS("*", "Message").item(0)).getAttribute("code"));
			}
		}
	}

	@Test
	public void reportOfReceiptAnswersFromItsOwnFolder() throws Exception {
		for (String stage : STAGES) {
			// The path is relative to the working directory, so the test must run where
			// resources/responses exists.
			Path folder = Paths.get("resources/responses/EMCS-" + stage + "/SubmitReportOfReceipt");
			Path own = folder.resolve("receipt.xml");
			// Files.copy without REPLACE_EXISTING throws if receipt.xml already exists; the
			// finally block deletes the copy so the next stage can create it again.
			Files.copy(folder.resolve("user1.xml"), own);
			try {
				Element answer = soapBody(call(stage, "SubmitReportOfReceipt", "IE818", 1, "receipt"));
				assertEquals(stage, "7000", text(answer, "Number"));
			} finally {
				Files.delete(own);
			}
		}
	}

	@Test
	public void missingOrFailingUsernameAnswersTheStoredAuthenticationError() throws Exception {
		String xml = request(SOAP12, "HMRC-EMCS-GET2-DIRECT", "x", "GetNewMessages", EMCS + "GetNewMessagesRequest/3");
		// The (?s) flag lets the pattern span lines, so the whole Security header is removed and
		// no credentials are sent at all.
		xml = xml.replaceAll("(?s)<wsse:Security.*</wsse:Security>", "");
		Element missing = soapBody(post("/EMCS-FS3/GetNewMessages", SOAP_CONTENT_TYPE, xml));
		assertTrue(text(missing, "Text").contains("No user credentials were supplied"));

		// Unlike the missing-credentials case, this failing username still gets an
		// HMRCSOAPResponse that reports failed validation.
		Element failing = soapBody(call("FS2", "SubmitDraftMovement", "IE815", 1, "8901"));
		assertEquals("HMRCSOAPResponse", failing.getLocalName());
		assertTrue(text(failing, "Text").contains("failed validation"));
	}

	@Test
	public void mismatchedServiceMessageTypeAnswers8998() throws Exception {
		// GET1 is the type that call() uses for GetMovementForTrader, so here the type and the
		// operation disagree; the answer is a bare ErrorResponse document with status 200, not a
		// SOAP envelope.
		String xml = request(SOAP12, "HMRC-EMCS-GET1-DIRECT", "user1", "GetNewMessages", EMCS + "GetNewMessagesRequest/3");
		Response response = post("/EMCS-FS2/GetNewMessages", SOAP_CONTENT_TYPE, xml);
		assertEquals(200, response.status);
		Element error = parse(response.body);
		assertEquals("ErrorResponse", error.getLocalName());
		assertEquals("8998", text(error, "Number"));
	}

	@Test
	public void wrongBodyNamespaceIsASenderFault() throws Exception {
		// The envelope is well formed, but the Body namespace belongs to another operation, which
		// gives a 400 with a soap:Sender fault.
		String xml = request(SOAP12, "HMRC-EMCS-GET2-DIRECT", "user1", "GetNewMessages", EMCS + "PreValidateTraderRequest/1");
		assertFault(post("/EMCS-FS2/GetNewMessages", SOAP_CONTENT_TYPE, xml), 400, "soap:Sender");
	}

	@Test
	public void soap11EnvelopeIsAVersionMismatchFault() throws Exception {
		// A SOAP 1.1 envelope sent as text/xml gets a 500 with a VersionMismatch fault, not a
		// Sender fault.
		String xml = request(SOAP11, "HMRC-EMCS-GET2-DIRECT", "user1", "GetNewMessages", EMCS + "GetNewMessagesRequest/3");
		assertFault(post("/EMCS-FS2/GetNewMessages", "text/xml", xml), 500, "soap:VersionMismatch");
	}

	@Test
	public void nonSoapContentTypeIsASenderFault() throws Exception {
		String xml = request(SOAP12, "HMRC-EMCS-GET2-DIRECT", "user1", "GetNewMessages", EMCS + "GetNewMessagesRequest/3");
		assertFault(post("/EMCS-FS2/GetNewMessages", "text/plain", xml), 400, "soap:Sender");
	}

	@Test
	public void testQueryAnswersOk() throws Exception {
		// A GET with the test query is answered 200, while a plain GET is refused with 405.
		assertEquals(200, LTSServerFixture.get("/EMCS-FS3/SubmitDraftMovement?test").status);
		assertEquals(405, LTSServerFixture.get("/EMCS-FS3/SubmitDraftMovement").status);
	}

	@Test
	public void clientPageShowsTheNamedServicesResponse() throws Exception {
		String xml = request(SOAP12, "HMRC-EMCS-PVT-DIRECT", "user1", "PreValidateTrader", EMCS + "PreValidateTraderRequest/1");
		// The hiddenuri field names the service path that the client servlet calls with the
		// uploaded file.
		Response page = LTSServerFixture.postMultipart("/SoapClientServlet", "submissionFile", "pvt.xml",
				xml.getBytes(StandardCharsets.UTF_8), "hiddenuri", "/EMCS-FS2/PreValidateTrader");
		assertEquals(200, page.status);
		assertTrue(page.contentType.startsWith("text/html"));
		// Only the text inside the textarea is checked, so the assertions look at the embedded
		// service answer and not the page around it.
		String inner = page.body.substring(page.body.indexOf("<textarea"), page.body.indexOf("</textarea>"));
		assertTrue(inner.contains("PreValidateTraderResponse"));
		assertTrue(inner.contains("<Valid>false</Valid>"));
	}

	/**
	 * Calls an operation at both stages; checks each answers the operation's response element, whose
	 * namespace has the version of the request's
	 */
	private static List<Element> bothStages(String operation, String type, int version, String user) throws Exception {
		List<Element> answers = new ArrayList<Element>();
		for (String stage : STAGES) {
			Element answer = soapBody(call(stage, operation, type, version, user));
			// For example, GetNewMessages at version 3 must answer in the namespace
			// .../EMCS/GetNewMessagesResponse/3.
			assertEquals(stage, EMCS + operation + "Response/" + version, answer.getNamespaceURI());
			assertEquals(stage, operation + "Response", answer.getLocalName());
			answers.add(answer);
		}
		return answers;
	}

	/** Posts the test request for an operation of a stage, in SOAP 1.2 */
	private static Response call(String stage, String operation, String type, int version, String user) throws Exception {
		// For example, type PVT at version 1 gives HMRC-EMCS-PVT-DIRECT and
		// .../PreValidateTraderRequest/1.
		String xml = request(SOAP12, "HMRC-EMCS-" + type + "-DIRECT", user, operation, EMCS + operation + "Request/" + version);
		return post("/EMCS-" + stage + "/" + operation, SOAP_CONTENT_TYPE, xml);
	}

	private static String request(String soapNs, String type, String user, String operation, String ns) throws Exception {
		// String.replace substitutes every occurrence and inserts each value as given, so a value
		// must already be valid XML text.
		String xml = new String(LTSServerFixture.resource("emcs/request.xml"), StandardCharsets.UTF_8);
		return xml.replace("@SOAP@", soapNs).replace("@TYPE@", type).replace("@USER@", user)
				.replace("@OPERATION@", operation).replace("@NS@", ns);
	}

	private static Response post(String path, String contentType, String xml) throws Exception {
		return LTSServerFixture.post(path, contentType, xml.getBytes(StandardCharsets.UTF_8));
	}

	/** Checks a SOAP 1.2 answer and gives the element its Body holds */
	private static Element soapBody(Response response) throws Exception {
		assertEquals(response.body, 200, response.status);
		assertTrue(response.contentType, response.contentType.startsWith("application/soap+xml"));
		Element envelope = parse(response.body);
		assertEquals(SOAP12, envelope.getNamespaceURI());
		assertEquals("Envelope", envelope.getLocalName());
		// firstChild skips text nodes, so Body is found even when the envelope is indented.
		Element body = firstChild(envelope);
		assertEquals("Body", body.getLocalName());
		return firstChild(body);
	}

	private static void assertFault(Response response, int status, String code) throws Exception {
		assertEquals(response.body, status, response.status);
		// The fault is taken as the first element of the first element under the root, without
		// checking the envelope namespace or the name of Body.
		Element fault = firstChild(firstChild(parse(response.body)));
		assertEquals("Fault", fault.getLocalName());
		assertEquals(code, text(fault, "Value"));
	}

	private static Element parse(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Without namespace awareness, getLocalName and getNamespaceURI return null and the NS
		// lookups find nothing.
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
				.getDocumentElement();
	}

	private static Element firstChild(Element parent) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				return (Element) node;
			}
		}
		throw new AssertionError("No child element in " + parent.getLocalName());
	}

	private static String text(Element parent, String localName) {
		// This matches any namespace and takes the first descendant in document order; if there is
		// none, item(0) returns null and the call fails with a NullPointerException.
		return parent.getElementsByTagNameNS("*", localName).item(0).getTextContent();
	}
}
