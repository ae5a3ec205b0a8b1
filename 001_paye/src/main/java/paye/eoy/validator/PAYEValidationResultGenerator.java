/*
 * Writes a rim:ValidationResult element holding the total, QS2 and QS3 error counts of a PAYE
 * result through StAX. Both stage results must be set, since their counts are read before anything
 * is written.
 */
package paye.eoy.validator;

import ericResponse.output.ApplicationElementGenerator;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writes the validation MIS of a PAYE result: its error counts per quality stage.
 */
public class PAYEValidationResultGenerator implements ApplicationElementGenerator {

	public static final String MIS_NAMESPACE = "http://www.govtalk.gov.uk/taxation/common/validation-MIS/1";

	private final PAYEValidationResult result;

	public PAYEValidationResultGenerator(PAYEValidationResult result) {
		this.result = result;
	}

	public void generate(XMLStreamWriter out) throws XMLStreamException {
		int qs2Errors = result.getQS2Result().getErrorCount();
		int qs3Errors = result.getQS3Result().getErrorCount();
		// The prefix is bound before the start element and declared just after it, so the root
		// carries xmlns:rim and every child is written as rim:.
		out.setPrefix("rim", MIS_NAMESPACE);
		out.writeStartElement(MIS_NAMESPACE, "ValidationResult");
		out.writeNamespace("rim", MIS_NAMESPACE);
		// The total is the sum of the two stages; for example, 2 QS2 errors and 1 QS3 error write
		// 3, 2 and 1.
		write(out, "ErrorCount", qs2Errors + qs3Errors);
		write(out, "QS2ErrorCount", qs2Errors);
		write(out, "QS3ErrorCount", qs3Errors);
		out.writeEndElement();
	}

	private static void write(XMLStreamWriter out, String localName, int count) throws XMLStreamException {
		out.writeStartElement(MIS_NAMESPACE, localName);
		out.writeCharacters(String.valueOf(count));
		out.writeEndElement();
	}
}
