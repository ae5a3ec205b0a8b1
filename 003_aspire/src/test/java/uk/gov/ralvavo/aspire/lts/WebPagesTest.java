package uk.gov.ralvavo.aspire.lts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The browser pages of the LTS: the upload forms as a browser sends them, and the message page
 * that a thin-client failure redirects to.
 */
public class WebPagesTest {

	private static final Pattern ACTION = Pattern.compile("<form action=\"/LTS([^\"]*)\"");
	private static final Pattern FILE = Pattern.compile("<input type=\"file\" name=\"([^\"]*)\"");
	private static final Pattern SELECT = Pattern.compile("<select name=\"([^\"]*)\">\\s*<option value=\"([^\"]*)\"");
	private static final Pattern OPTION = Pattern.compile("<option value=\"([^\"]*)\"");

	/**
	 * Opens the page, fills its form with the file (and the first choice of its list, if any), sends
	 * it as the browser does and returns the result page from its textarea on.
	 */
	private static String sendForm(String page, byte[] file) throws Exception {
		LTSServerFixture.Response form = LTSServerFixture.get(page);
		assertEquals(page, 200, form.status);
		Matcher action = ACTION.matcher(form.body);
		Matcher fileField = FILE.matcher(form.body);
		assertTrue(form.body, action.find() && fileField.find());
		Matcher select = SELECT.matcher(form.body);
		String[] fields = select.find() ? new String[] {select.group(1), select.group(2)} : new String[0];

		LTSServerFixture.Response result = LTSServerFixture.postMultipart(action.group(1), fileField.group(1),
				"submission.xml", file, fields);
		assertEquals(200, result.status);
		assertTrue(result.body, result.body.contains("<textarea"));
		return result.body.substring(result.body.indexOf("<textarea"));
	}

	@Test
	public void uploadPagesSendTheirFormsToServletsThatAnswerInATextarea() throws Exception {
		assertTrue(sendForm("/", LTSServerFixture.resource("lobs/sg-schedule.xml")).contains("<ScheduleID>SCH-0001</ScheduleID>"));

		LTSServerFixture.Response paye = LTSServerFixture.get("/PAYE");
		assertEquals(302, paye.status);
		assertTrue(paye.location, paye.location.endsWith("/LTS/PAYE/"));
		assertTrue(sendForm("/PAYE/", LTSServerFixture.resource("paye/p38a-1415.xml")).contains("Thank you for your P38A return"));

		// Every operation the EMCS page offers is a mapping web.xml declares; the first one is sent.
		String webXml = new String(Files.readAllBytes(Paths.get("Webapp/WEB-INF/web.xml")), StandardCharsets.UTF_8);
		Matcher option = OPTION.matcher(LTSServerFixture.get("/EMCS/").body);
		while (option.find()) {
			assertTrue(option.group(1), webXml.contains("<url-pattern>" + option.group(1) + "</url-pattern>"));
		}
		String acknowledge = new String(LTSServerFixture.resource("emcs/request.xml"), StandardCharsets.UTF_8)
				.replace("@SOAP@", "http://www.w3.org/2003/05/soap-envelope").replace("@TYPE@", "HMRC-EMCS-ACK1-DIRECT")
				.replace("@USER@", "user1").replace("@OPERATION@", "AcknowledgeMessagesReceipt")
				.replace("@NS@", "http://www.govtalk.gov.uk/taxation/EMCS/AcknowledgeMessagesReceiptRequest/1");
		assertTrue(sendForm("/EMCS/", acknowledge.getBytes(StandardCharsets.UTF_8)).contains("Thank you for your acknowledgement."));
	}

	@Test
	public void thinUploadOfAFileThatIsNotXmlRedirectsToTheMessagePage() throws Exception {
		LTSServerFixture.Response upload = LTSServerFixture.postMultipart("/LTSServlet?client=thin", "file", "notes.txt",
				"just some notes".getBytes("UTF-8"));
		assertEquals(302, upload.status);
		String path = upload.location.substring(upload.location.indexOf("/LTS/") + "/LTS".length());
		assertTrue(path, path.startsWith("/resources/jsp/msg.jsp?msg="));

		LTSServerFixture.Response page = LTSServerFixture.get(path);
		assertEquals(200, page.status);
		assertTrue(page.body, page.body.contains("<p>File of wrong type, please select correct file</p>"));
	}
}
