/*
 * Parses a document with SAX and, from one handler, drives both the per-namespace schema
 * validators and the rule registry. startElement pushes a Frame onto a parent-linked stack held in
 * current and builds the element's namespace-relative XPath. It lets providers provision a
 * namespace the first time it is seen, attaches a schema validator where a namespace subtree
 * begins, and forwards the event. endElement unwinds the same steps. Schema errors are buffered by
 * the validator's ErrorHandler and translated after each forwarded event, while rule errors are
 * stamped with the current position by the processor collector.
 */
package com.gsl.docValidator;

import bizrules.AbstractBusinessRule;
import bizrules.BusinessRuleError;
import bizrules.ElementProcessor;
import bizrules.registry.ProcessorRegistry;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.ValidatorHandler;

import org.xml.sax.Attributes;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

import processingError.ErrorLimitExceeded;
import processingError.ProcessingError;
import processingError.ProcessingErrorCollector;
import processingError.SimpleErrorCollector;
import processingError.SimpleLocation;

import xmldoc.Attribute;
import xmldoc.DocumentError;
import xmldoc.ElementReference;
import xmldoc.SimpleElementReference;
import xmldoc.util.EntityResolver;

/**
 * Validates one document in one pass. Each element whose namespace differs from its parent's
 * starts a subtree validated against the schema a provider's EntityResolver gives for that
 * namespace. Schema errors become DocumentErrors on the offending node and are offered to the
 * rules' error bindings first; the rules' value, event and invocation bindings are driven as the
 * document is read. The delegate then turns the collected errors into the result.
 */
public class DocumentValidatorImplementor {

	/**
	 * Shared by every instance and keyed by schema URL, so a schema already compiled is reused
	 * instead of compiled again.
	 */
	private static final Map<URL, Schema> SCHEMAS = new ConcurrentHashMap<URL, Schema>();

	/**
	 * Schema facet and datatype error keys, and the subcode each gives an element value.
	 */
	private static final Map<String, String> FACET_SUBCODES = new HashMap<String, String>();

	static {
		// Keys are the message text before the first colon, as reportSchemaErrors extracts them.
		FACET_SUBCODES.put("cvc-pattern-valid", "format");
		FACET_SUBCODES.put("cvc-datatype-valid.1.2.1", "format");
		FACET_SUBCODES.put("cvc-datatype-valid.1.2.2", "format");
		FACET_SUBCODES.put("cvc-datatype-valid.1.2.3", "format");
		FACET_SUBCODES.put("cvc-totalDigits-valid", "format");
		FACET_SUBCODES.put("cvc-fractionDigits-valid", "format");
		FACET_SUBCODES.put("cvc-enumeration-valid", "value");
		FACET_SUBCODES.put("cvc-length-valid", "length");
		FACET_SUBCODES.put("cvc-minLength-valid", "length");
		FACET_SUBCODES.put("cvc-maxLength-valid", "length");
		FACET_SUBCODES.put("cvc-minInclusive-valid", "minvalue");
		FACET_SUBCODES.put("cvc-minExclusive-valid", "minvalue");
		FACET_SUBCODES.put("cvc-maxInclusive-valid", "maxvalue");
		FACET_SUBCODES.put("cvc-maxExclusive-valid", "maxvalue");
	}

	private final ValidationParams params;
	private final ValidationDelegate delegate;
	private final List<ValidatorProvider> providers = new ArrayList<ValidatorProvider>();
	/**
	 * Identity keys; each provider's resolver is requested once, lazily in resolveSchema, and a
	 * null resolver is remembered as well.
	 */
	private final Map<ValidatorProvider, EntityResolver> resolvers = new IdentityHashMap<ValidatorProvider, EntityResolver>();
	/**
	 * Namespaces already offered to the providers, so provisioning happens only at a namespace's
	 * first element.
	 */
	private final Set<String> provisionedNamespaces = new HashSet<String>();
	private final ProcessorRegistry registry = new ProcessorRegistry();
	/**
	 * Given to every processor. It forwards to whatever errorCollector holds at the time of each
	 * call, so replacing the collector also redirects rule errors.
	 */
	private final ProcessingErrorCollector processorCollector = new ProcessorErrorCollector();
	/**
	 * Filled by the validator's ErrorHandler during one forwarded event and emptied by
	 * reportSchemaErrors right after it.
	 */
	private final List<SAXParseException> schemaErrors = new ArrayList<SAXParseException>();
	private ProcessingErrorCollector errorCollector = new SimpleErrorCollector();
	/**
	 * Set by the parser before reading; newValidator and the stamping of rule errors take
	 * positions from it.
	 */
	private Locator locator;
	/**
	 * Innermost open element, or null outside the document element.
	 */
	private Frame current;

	public DocumentValidatorImplementor(ValidationParams params, ValidationDelegate delegate) {
		this.params = params;
		this.delegate = delegate;
	}

	public ValidationParams getParams() {
		return params;
	}

	public ValidationDelegate getDelegate() {
		return delegate;
	}

	public void addProvider(ValidatorProvider provider) {
		providers.add(provider);
	}

	/**
	 * Initialises the processor and binds it from now on.
	 */
	public void addElementProcessor(ElementProcessor processor) {
		// The collector is set before initialize, and initialize runs before register, because
		// register reads the bindings that initialize declares.
		processor.setErrorCollector(processorCollector);
		processor.initialize();
		registry.register(processor);
	}

	public void addBusinessRule(AbstractBusinessRule rule) {
		addElementProcessor(rule);
	}

	/**
	 * Adds a new instance of every concrete rule, with a public no-argument constructor, in the
	 * package and its sub-packages.
	 */
	public void addBusinessRules(String javaPackageName) {
		for (AbstractBusinessRule rule : PackageScanner.instantiate(javaPackageName, AbstractBusinessRule.class)) {
			addBusinessRule(rule);
		}
	}

	/**
	 * The collector errors end up in; a provider may wrap it.
	 */
	public ProcessingErrorCollector getErrorCollector() {
		return errorCollector;
	}

	public void setErrorCollector(ProcessingErrorCollector errorCollector) {
		this.errorCollector = errorCollector;
	}

	/**
	 * Reads the document through the providers, processors and rules, and returns the delegate's
	 * result. Once the error limit is reached reading stops and the errors so far make the
	 * result. A document that is not well-formed throws.
	 */
	public ValidationResultInterface validate(InputSource input) throws IOException, SAXException {
		// Set before the providers' init, so a provider that wraps the collector there wraps one
		// that already has the limit.
		errorCollector.setMaxErrors(params.getMaxErrors());
		for (ValidatorProvider provider : providers) {
			provider.init(this);
		}
		try {
			try {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				factory.setNamespaceAware(true);
				// External entities and external DTDs are not loaded, so only the input itself is
				// read.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				XMLReader reader = factory.newSAXParser().getXMLReader();
				reader.setContentHandler(new DocumentReader());
				reader.parse(input);
			} catch (ParserConfigurationException e) {
				throw new SAXException(e);
			}
			// An ErrorLimitExceeded raised while reading or in endDocument ends the reading here,
			// and the errors gathered so far still go to the delegate.
			registry.endDocument();
		} catch (ErrorLimitExceeded e) {
			// reading stops here
		}
		ValidationResultInterface result = delegate.createResult(errorCollector.getErrors(), params);
		for (ValidatorProvider provider : providers) {
			provider.destroy();
		}
		return result;
	}

	private URL resolveSchema(String namespace) {
		for (ValidatorProvider provider : providers) {
			if (!resolvers.containsKey(provider)) {
				resolvers.put(provider, provider.getEntityResolver(params));
			}
			EntityResolver resolver = resolvers.get(provider);
			// Providers are asked in order, and the first non-null schema URL wins.
			URL schema = resolver == null ? null : resolver.resolveSchema(namespace);
			if (schema != null) {
				return schema;
			}
		}
		return null;
	}

	private ValidatorHandler newValidator(URL schemaUrl) throws SAXException {
		Schema schema = SCHEMAS.get(schemaUrl);
		if (schema == null) {
			schema = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(schemaUrl);
			SCHEMAS.put(schemaUrl, schema);
		}
		ValidatorHandler validator = schema.newValidatorHandler();
		validator.setErrorHandler(new ErrorHandler() {
			public void warning(SAXParseException exception) {
			}

			public void error(SAXParseException exception) {
				schemaErrors.add(exception);
			}

			public void fatalError(SAXParseException exception) {
				schemaErrors.add(exception);
			}
		});
		// Passing the parser's locator on lets the validator's exceptions carry line and column
		// numbers.
		if (locator != null) {
			validator.setDocumentLocator(locator);
		}
		// Each validator sees its subtree as a whole document: startDocument here, and endDocument
		// when the subtree's root element ends.
		validator.startDocument();
		return validator;
	}

	/**
	 * Turns the schema errors raised while the validator took in one event of the element into
	 * DocumentErrors. A facet error is followed by the error that names its node; the facet gives
	 * the subcode.
	 */
	private void reportSchemaErrors(Frame frame, boolean atStart) {
		// Pending facet subcode. For example, "cvc-maxLength-valid" sets "length", and a following
		// "cvc-type.3.1.3" then reports the element's value with subcode "length". Only the first
		// facet before that error counts.
		String facetSubcode = null;
		for (SAXParseException exception : new ArrayList<SAXParseException>(schemaErrors)) {
			String message = String.valueOf(exception.getMessage());
			// The message text before the first colon, or the whole message when no colon appears
			// after its first character.
			String key = message.indexOf(':') > 0 ? message.substring(0, message.indexOf(':')) : message;
			// The single-quoted fragments, in order; the attribute cases take the attribute name
			// from them.
			List<String> quoted = quoted(message);
			if (FACET_SUBCODES.containsKey(key)) {
				if (facetSubcode == null) {
					facetSubcode = FACET_SUBCODES.get(key);
				}
			} else if (key.equals("cvc-attribute.3") && quoted.size() > 1) {
				reportAttributeError(frame, quoted.get(1), exception);
				facetSubcode = null;
			} else if ((key.equals("cvc-complex-type.3.2.2") || key.equals("cvc-complex-type.4")) && !quoted.isEmpty()) {
				reportAttributeError(frame, quoted.get(0), exception);
			} else if (key.equals("cvc-complex-type.2.4.b")) {
				report(new DocumentError(frame.namespace, frame.xpath + "/" + missingElement(message), "mandatory", null,
						location(exception, frame), exception));
			} else if (key.startsWith("cvc-complex-type.2.4") && atStart && frame.parent != null) {
				report(new DocumentError(frame.parent.namespace, frame.parent.xpath, "invalid", null,
						location(exception, frame.parent), exception));
			} else if (key.equals("cvc-type.3.1.3") || key.equals("cvc-complex-type.2.2")) {
				reportValueError(frame, facetSubcode == null ? "format" : facetSubcode, exception);
				facetSubcode = null;
			} else {
				report(new DocumentError(frame.namespace, frame.xpath, "invalid", null, location(exception, frame), exception));
			}
		}
		// A facet error with no following value error still yields a value error, located at the
		// last buffered exception.
		if (facetSubcode != null) {
			reportValueError(frame, facetSubcode, schemaErrors.get(schemaErrors.size() - 1));
		}
		// Cleared so that the next event's errors are read on their own.
		schemaErrors.clear();
	}

	private void reportValueError(Frame frame, String subcode, SAXParseException exception) {
		// Empty or whitespace-only text gives subcode blank, whatever the facet; for example, ""
		// failing minLength 1 reports blank, not length.
		String value = frame.text.toString().trim();
		report(new DocumentError(frame.namespace, frame.xpath, value.length() == 0 ? "blank" : subcode, value,
				location(exception, frame), exception));
	}

	private void reportAttributeError(Frame frame, String attributeName, SAXParseException exception) {
		String value = null;
		// The last attribute with that local name wins; value stays null when none matches.
		for (Attribute attribute : frame.attributes) {
			if (attribute.getLocalName().equals(attributeName)) {
				value = attribute.getValue();
			}
		}
		report(new DocumentError(frame.namespace, frame.xpath + "/@" + attributeName, "attribute", value,
				location(exception, frame), exception));
	}

	/**
	 * Offers the error to the bindings of its node; reports it unless one takes it over.
	 */
	private void report(DocumentError error) {
		// The rules' handlers get the error first. Extra info is added only to errors that stay
		// reported, and only when none is set yet.
		if (!registry.handleError(error)) {
			if (error.getExtraInfo() == null) {
				error.setExtraInfo(errorCollector.getErrorExtraInfo());
			}
			errorCollector.addError(error);
		}
	}

	private static SimpleLocation location(SAXParseException exception, Frame frame) {
		// Column and line come from the exception; the frame's qName and saved SAX attributes
		// describe the node.
		return new SimpleLocation(exception.getColumnNumber(), exception.getLineNumber(), frame.qName, frame.saxAttributes);
	}

	private static List<String> quoted(String message) {
		List<String> result = new ArrayList<String>();
		// Pairs quotes from left to right: "a 'x' b 'y'" gives [x, y], and an unmatched last quote
		// is ignored.
		int start = message.indexOf('\'');
		while (start >= 0) {
			int end = message.indexOf('\'', start + 1);
			if (end < 0) {
				break;
			}
			result.add(message.substring(start + 1, end));
			start = message.indexOf('\'', end + 1);
		}
		return result;
	}

	/**
	 * The local name of the last element in "One of '{"ns":A, B}' is expected": in a sequence the
	 * optional elements that may come first are listed before the required one.
	 */
	private static String missingElement(String message) {
		// For "One of '{"urn:a":B, "urn:a":C}' is expected", the text between the braces splits
		// into two items. The last one, trimmed to "urn:a":C, is cut after its last colon and
		// loses its quotes, giving C.
		int open = message.indexOf('{');
		int close = message.indexOf('}', open + 1);
		// Without a brace pair the list is a single empty item, so the result is an empty name.
		String[] expected = open < 0 || close < 0 ? new String[] {""} : message.substring(open + 1, close).split(",");
		String last = expected[expected.length - 1].trim();
		return last.substring(last.lastIndexOf(':') + 1).replace("\"", "");
	}

	/**
	 * An open element.
	 */
	private static class Frame {
		Frame parent;
		String namespace;
		String qName;
		/**
		 * Path from the root of this element's namespace subtree, not from the document root.
		 */
		String xpath;
		ElementReference reference;
		Attribute[] attributes;
		Attributes saxAttributes;
		ValidatorHandler validator;
		/**
		 * True only for the subtree root that created the validator; only that frame ends the
		 * validator's document.
		 */
		boolean ownValidator;
		/**
		 * Gets only the characters read while this frame is current, so text inside child elements
		 * is not included.
		 */
		final StringBuilder text = new StringBuilder();
	}

	private class DocumentReader extends DefaultHandler {

		@Override
		public void setDocumentLocator(Locator documentLocator) {
			locator = documentLocator;
		}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
			Frame frame = new Frame();
			frame.parent = current;
			frame.namespace = uri;
			frame.qName = qName;
			// A new subtree starts at the document element and at each element whose namespace
			// differs from its parent's. There the XPath restarts: Body in another namespace under
			// /Envelope gets "/Body", and its child X gets "/Body/X".
			boolean subtree = current == null || !uri.equals(current.namespace);
			frame.xpath = (subtree ? "" : current.xpath) + "/" + localName;
			frame.reference = SimpleElementReference.makeReference(uri, frame.xpath);
			// Copied because SAX parsers may reuse their Attributes object after this call
			// returns.
			frame.saxAttributes = new AttributesImpl(atts);
			List<Attribute> attributes = new ArrayList<Attribute>();
			for (int i = 0; i < atts.getLength(); i++) {
				attributes.add(new Attribute(atts.getURI(i), atts.getLocalName(i), atts.getValue(i)));
			}
			frame.attributes = attributes.toArray(new Attribute[attributes.size()]);
			// current is set before provisioning and validation, so errors raised during them are
			// stamped with this element.
			current = frame;

			// Set.add returns true only the first time, so each namespace is provisioned once per
			// instance.
			if (provisionedNamespaces.add(uri)) {
				for (ValidatorProvider provider : providers) {
					provider.provisionNamespace(uri, DocumentValidatorImplementor.this);
				}
			}
			// Only a subtree root looks up a schema; elements inside a subtree share their
			// parent's validator.
			URL schema = subtree ? resolveSchema(uri) : null;
			if (schema != null) {
				frame.validator = newValidator(schema);
				frame.ownValidator = true;
			} else if (frame.parent != null) {
				frame.validator = frame.parent.validator;
			}
			if (frame.validator != null) {
				// Errors from this start event are translated at once, with atStart true so
				// content-model errors land on the parent.
				frame.validator.startElement(uri, localName, qName, atts);
				reportSchemaErrors(frame, true);
			}
			// The registry runs after schema errors are reported, so error handlers see them
			// before this element's value bindings and start events.
			registry.startElement(frame.reference, frame.parent == null ? null : frame.parent.reference, frame.attributes);
		}

		@Override
		public void characters(char[] ch, int start, int length) throws SAXException {
			// Character data outside any element is ignored.
			if (current != null) {
				current.text.append(ch, start, length);
				if (current.validator != null) {
					current.validator.characters(ch, start, length);
				}
			}
		}

		@Override
		public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
			// Treated as ordinary text, so the frame's text and the validator see the same
			// characters.
			characters(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			Frame frame = current;
			if (frame.validator != null) {
				frame.validator.endElement(uri, localName, qName);
				if (frame.ownValidator) {
					// Ending the validator's document here means errors it raises at that point
					// are included in the report below.
					frame.validator.endDocument();
				}
				reportSchemaErrors(frame, false);
			}
			// current still points at this frame while rules and end events run, so rule errors
			// raised here get its XPath.
			registry.endElement(frame.reference, frame.text.toString());
			current = frame.parent;
		}
	}

	/**
	 * The collector processors are given. It stamps a rule's error with the place being read and
	 * passes everything on to the current error collector.
	 */
	private class ProcessorErrorCollector implements ProcessingErrorCollector {

		public void addError(ProcessingError error) {
			// Only rule errors without an XPath are stamped, using the innermost open element and
			// the locator's position, or 0 when there is no locator.
			if (error instanceof BusinessRuleError && error.getXPathLocation() == null && current != null) {
				BusinessRuleError ruleError = (BusinessRuleError) error;
				ruleError.setXPathLocation(current.xpath);
				ruleError.setLocation(new SimpleLocation(locator == null ? 0 : locator.getColumnNumber(),
						locator == null ? 0 : locator.getLineNumber(), current.qName, current.saxAttributes));
			}
			errorCollector.addError(error);
		}

		/**
		 * This and the remaining methods forward to the errorCollector field as it is at each
		 * call.
		 */
		public void setErrorExtraInfo(Object errorExtraInfo) {
			errorCollector.setErrorExtraInfo(errorExtraInfo);
		}

		public Object getErrorExtraInfo() {
			return errorCollector.getErrorExtraInfo();
		}

		public List<ProcessingError> getErrors() {
			return errorCollector.getErrors();
		}

		public void clearErrors() {
			errorCollector.clearErrors();
		}

		public void setMaxErrors(int maxErrors) {
			errorCollector.setMaxErrors(maxErrors);
		}

		public void dumpErrorsNotOfType(Class<? extends ProcessingError> clazz) {
			errorCollector.dumpErrorsNotOfType(clazz);
		}
	}
}
