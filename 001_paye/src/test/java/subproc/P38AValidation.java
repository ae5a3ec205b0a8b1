/*
 * Runs one submission through SubmissionValidatorFactory with parameters that ask for every error,
 * developer messages and no GovTalk envelope, captures the written response in memory, and parses
 * it into a DOM. The constructor does all the work and fills both fields; errors() then reads that
 * DOM's Error elements as pipe-joined strings.
 */
package subproc;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import paye.channel.SubmissionChannel;
import paye.eoy.validator.PAYEValidationParams;
import paye.eoy.validator.PAYEValidationResult;

/**
 * Validates a test submission as PAYEEoYValidationHandler does and reads back the response.
 */
class P38AValidation {

	final PAYEValidationResult result;
	final Document response;

	P38AValidation(String resource, String taxYear) throws Exception {
		this(new InputStreamReader(P38AValidation.class.getResourceAsStream(resource), "UTF-8"), taxYear, SubmissionChannel.UNKNOWN);
	}

	P38AValidation(Reader submission, String taxYear, SubmissionChannel channel) throws Exception {
		PAYEValidationParams params = new PAYEValidationParams();
		params.setTaxYear(taxYear);
		params.setChannel(channel);
		params.setMaxErrors(-1);
		params.setOutputDeveloperMessages(true);
		params.setInjectMISResultIntoResponse(false);
		params.getResponseParams().setGenerateGovTalkEnvelope(false);
		params.setToleranceCheckRequired(false);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		BufferedReader in = new BufferedReader(submission);
		// Not flushed here: validateSubmission must flush.
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));
		result = SubmissionValidatorFactory.getInstance().validateSubmission(in, writer, params);
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Without namespace awareness the parsed elements have no local name, and the
		// getElementsByTagNameNS("*", ...) lookups in errors() and text() would match none of the
		// prefixed Error, Number, Text and Location elements.
		factory.setNamespaceAware(true);
		response = factory.newDocumentBuilder().parse(new ByteArrayInputStream(out.toByteArray()));
	}

	/**
	 * Number, Text and Location of each Error of the response.
	 */
	List<String> errors() {
		List<String> errors = new ArrayList<String>();
		// Matches Error in any namespace, in document order, so the list keeps the order of the
		// response.
		NodeList list = response.getElementsByTagNameNS("*", "Error");
		for (int i = 0; i < list.getLength(); i++) {
			Element error = (Element) list.item(i);
			errors.add(text(error, "Number") + "|" + text(error, "Text") + "|" + text(error, "Location"));
		}
		return errors;
	}

	private static String text(Element parent, String name) {
		// Takes the first descendant of that name; an Error lacking it makes item(0) null, and the
		// call then throws NullPointerException.
		return parent.getElementsByTagNameNS("*", name).item(0).getTextContent();
	}
}
