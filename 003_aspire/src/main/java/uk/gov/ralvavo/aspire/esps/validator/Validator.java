package uk.gov.ralvavo.aspire.esps.validator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.ValidatorHandler;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.XMLFilterImpl;

import uk.gov.ralvavo.aspire.esps.validator.config.Configuration;
import uk.gov.ralvavo.aspire.esps.validator.config.ConfigurationException;
import uk.gov.ralvavo.aspire.esps.validator.config.ServiceNotRegisteredException;
import uk.gov.ralvavo.aspire.esps.validator.config.ValidationType;
import uk.gov.ralvavo.chris.spox.XMLHandler;

/**
 * Validates a submission against the XSDs configured for its envelope and body namespaces, in
 * one pass, and writes the result as XML:
 * <pre>
 * &lt;ValidationReport&gt;
 *   &lt;err:ErrorResponse xmlns:err="http://www.govtalk.gov.uk/CM/errorresponse" SchemaVersion="2.0"&gt;
 *     &lt;err:Application&gt;&lt;err:MessageCount&gt;1&lt;/err:MessageCount&gt;&lt;/err:Application&gt;
 *     &lt;err:Error&gt;&lt;err:RaisedBy&gt;ChRIS&lt;/err:RaisedBy&gt;&lt;err:Number&gt;5012&lt;/err:Number&gt;
 *       &lt;err:Type&gt;schema-validation&lt;/err:Type&gt;&lt;err:Text&gt;...&lt;/err:Text&gt;&lt;err:Location&gt;/GovTalkMessage/Body/...&lt;/err:Location&gt;&lt;/err:Error&gt;
 *   &lt;/err:ErrorResponse&gt;
 *   &lt;rim:ErrorCount xmlns:rim="http://www.govtalk.gov.uk/taxation/common/validation-MIS/1"&gt;1&lt;/rim:ErrorCount&gt;
 * &lt;/ValidationReport&gt;
 * </pre>
 * A valid submission gives no ErrorResponse and an ErrorCount of 0. Errors in a value (format,
 * length, range, enumeration) have number 5012; errors in the structure have number 6010. Of the
 * errors the XSD reports at one point of the document only the first is kept. No DTD or external
 * entity of the submission is fetched.
 */
public class Validator {

	private static final String ERROR_RESPONSE_NAMESPACE = "http://www.govtalk.gov.uk/CM/errorresponse";
	private static final String VALIDATION_MIS_NAMESPACE = "http://www.govtalk.gov.uk/taxation/common/validation-MIS/1";
	private static final int VALUE_ERROR_NUMBER = 5012;
	private static final int STRUCTURE_ERROR_NUMBER = 6010;
	private static final Pattern VALUE_ERROR = Pattern.compile(
			"cvc-(datatype|pattern|length|minLength|maxLength|enumeration|minInclusive|maxInclusive"
			+ "|minExclusive|maxExclusive|totalDigits|fractionDigits)-valid.*", Pattern.DOTALL);
	/** The schema's restatement of a value error just reported for the same element or attribute. */
	private static final Pattern FOLLOW_UP_ERROR = Pattern.compile("cvc-(type\\.3\\.1\\.3|attribute\\.3|complex-type\\.2\\.2):");

	/** Compiled schemas by "envelope namespace body namespace". */
	private static final Map<String, Schema> SCHEMAS = new ConcurrentHashMap<String, Schema>();

	/**
	 * Reads the validator configuration; see {@link Configuration}.
	 */
	public static void initialise(File config) throws ConfigurationException {
		Configuration.initialise(config);
		SCHEMAS.clear();
	}

	public ValidationSummary validate(String envelopeNamespace, String bodyNamespace, InputStream in,
			OutputStream out) throws ServiceNotRegisteredException, ConfigurationException, SAXException, IOException {
		return validate(envelopeNamespace, bodyNamespace, in, out, null);
	}

	/**
	 * Validates the submission and writes the result to out (UTF-8; out is flushed, not closed).
	 *
	 * @param envelopeNamespace namespace of the envelope, or null to validate the body alone
	 * @param bodyNamespace namespace of the body
	 * @param submissionDate the date of submission; the configuration names one XSD per namespace,
	 * so it selects nothing
	 * @throws ServiceNotRegisteredException when a namespace has no XSD configured
	 * @throws SAXException when the submission is not well-formed XML
	 */
	public ValidationSummary validate(String envelopeNamespace, String bodyNamespace, InputStream in,
			OutputStream out, Date submissionDate)
			throws ServiceNotRegisteredException, ConfigurationException, SAXException, IOException {
		Schema schema = getSchema(envelopeNamespace, bodyNamespace);

		ErrorCollector collector = new ErrorCollector();
		ValidatorHandler validatorHandler = schema.newValidatorHandler();
		validatorHandler.setErrorHandler(collector);
		collector.setContentHandler(validatorHandler);
		try {
			collector.setParent(XMLHandler.newSAXParserFactory(true).newSAXParser().getXMLReader());
		} catch (Exception e) {
			throw new ConfigurationException("No XML parser available: " + e.getMessage(), e);
		}
		collector.parse(new InputSource(in));

		writeReport(collector.errors, out);
		return new ValidationSummary(collector.errors);
	}

	private static Schema getSchema(String envelopeNamespace, String bodyNamespace)
			throws ServiceNotRegisteredException, ConfigurationException {
		File bodySchema = Configuration.getSchema(bodyNamespace);
		File envelopeSchema = envelopeNamespace == null ? null : Configuration.getSchema(envelopeNamespace);
		String key = envelopeNamespace + " " + bodyNamespace;
		Schema schema = SCHEMAS.get(key);
		if (schema == null) {
			Source[] sources = envelopeSchema == null ? new Source[] {new StreamSource(bodySchema)}
					: new Source[] {new StreamSource(envelopeSchema), new StreamSource(bodySchema)};
			try {
				SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
				factory.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
				factory.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "file");
				schema = factory.newSchema(sources);
			} catch (SAXException e) {
				throw new ConfigurationException("Cannot compile the schemas for " + key + ": " + e.getMessage(), e);
			}
			SCHEMAS.put(key, schema);
		}
		return schema;
	}

	private static void writeReport(List<ValidationError> errors, OutputStream out) throws IOException {
		Writer w = new OutputStreamWriter(out, "UTF-8");
		w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ValidationReport>\n");
		if (!errors.isEmpty()) {
			w.write("<err:ErrorResponse xmlns:err=\"" + ERROR_RESPONSE_NAMESPACE + "\" SchemaVersion=\"2.0\">\n");
			w.write("<err:Application><err:MessageCount>" + errors.size() + "</err:MessageCount></err:Application>\n");
			for (ValidationError error : errors) {
				w.write("<err:Error><err:RaisedBy>ChRIS</err:RaisedBy><err:Number>" + error.getNumber()
						+ "</err:Number><err:Type>schema-validation</err:Type><err:Text>" + escape(error.getText())
						+ "</err:Text><err:Location>" + escape(error.getLocation()) + "</err:Location></err:Error>\n");
			}
			w.write("</err:ErrorResponse>\n");
		}
		w.write("<rim:ErrorCount xmlns:rim=\"" + VALIDATION_MIS_NAMESPACE + "\">" + errors.size() + "</rim:ErrorCount>\n");
		w.write("</ValidationReport>\n");
		w.flush();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * Passes the parse on to the XSD validator, keeps the path of the current element, and
	 * collects the validator's errors at that path.
	 */
	private static class ErrorCollector extends XMLFilterImpl {

		private final List<ValidationError> errors = new ArrayList<ValidationError>();
		private final StringBuilder path = new StringBuilder();
		private final Deque<Integer> pathLengths = new ArrayDeque<Integer>();
		private int event;
		private int lastErrorEvent = -1;

		@Override
		public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
			event++;
			pathLengths.push(path.length());
			path.append('/').append(localName);
			super.startElement(uri, localName, qName, atts);
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			event++;
			super.endElement(uri, localName, qName);
			path.setLength(pathLengths.pop());
		}

		@Override
		public void error(SAXParseException e) {
			String text = e.getMessage();
			if (event == lastErrorEvent && FOLLOW_UP_ERROR.matcher(text).lookingAt()) {
				return;
			}
			lastErrorEvent = event;
			int number = VALUE_ERROR.matcher(text).matches() ? VALUE_ERROR_NUMBER : STRUCTURE_ERROR_NUMBER;
			errors.add(new ValidationError(ValidationType.SCHEMA, number, text, path.toString()));
		}

		@Override
		public void warning(SAXParseException e) {
		}

		@Override
		public void fatalError(SAXParseException e) throws SAXException {
			throw e;
		}
	}
}
