/*
 * Serves both as the validator's delegate and as the post-validation mapper, and keeps the state
 * of one submission: the mapper registry, the success generators, the GovTalk header details that
 * the gateway provider fills while the document is read, and the IR envelope details set from
 * outside. Mappers, generators and the handler are registered before createResult runs.
 * createResult maps every error through mapError and counts the kept ones per quality stage. It
 * then fills the result, hands it to the handler, and finally streams the response into the one
 * Writer given at construction.
 */
package hmrc.validator;

import com.gsl.docValidator.PackageScanner;
import com.gsl.docValidator.ResponseParams;
import com.gsl.docValidator.ValidationDelegate;
import com.gsl.docValidator.ValidationParams;
import com.gsl.docValidator.ValidationResultInterface;
import com.gsl.logging.LoggerFactory;

import ericResponse.output.ApplicationElementGenerator;
import ericResponse.output.EricResponsePostValidationDelegate;
import ericResponse.output.IREnvelopeDetails;
import ericResponse.output.SuccessResponseGenerator;
import ericResponse.output.error.ERErrorDetail;
import ericResponse.output.error.EricResponseError;
import ericResponse.output.error.EricResponseErrorBean;
import ericResponse.output.error.EricResponseErrorFactory;
import ericResponse.output.error.EricResponseErrors;
import ericResponse.output.translator.TranslationContext;
import ericResponse.output.translator.mapper.ErrorMapper;
import ericResponse.output.translator.mapper.GenericErrorMapper;

import govtalk.header.GovTalkHeaderDetails;

import hmrc.bizrules.QualityStage;
import hmrc.validator.result.QSResult;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import processingError.ProcessingError;

/**
 * Turns the errors of an HMRC message into its result and response. Each error is mapped by the
 * first error mapper registered under its rule name (or XPath) that maps it, else by the first
 * generic mapper that applies; a mapper may leave it out of the response. The response is an
 * ErrorResponse when any mapped error counts against a quality stage, else the SuccessResponse of
 * the registered generators; with the GovTalk envelope switched off, the errors come as
 * Errors/Error and the success as Body/SuccessResponse.
 */
public abstract class HMRCValidationDelegate implements ValidationDelegate, EricResponsePostValidationDelegate {

	/**
	 * Same URI as GatewayEnvelopeValidatorProvider's; here it names the response's envelope and
	 * the bare Body.
	 */
	public static final String GOVTALK_NAMESPACE = "http://www.govtalk.gov.uk/CM/envelope";
	public static final String ERROR_RESPONSE_NAMESPACE = "http://www.govtalk.gov.uk/CM/errorresponse";

	private static final Logger LOGGER = LoggerFactory.getLogger("hmrc.validator");

	/**
	 * Used when there is no handler or the handler gives no factory; the translation context and
	 * mapper are ignored.
	 */
	private static final EricResponseErrorFactory DEFAULT_FACTORY = new EricResponseErrorFactory() {
		public EricResponseError createEricResponseError(ERErrorDetail detail, ProcessingError pe,
				TranslationContext translationContext, ErrorMapper mapper) {
			return new EricResponseErrorBean(detail, pe);
		}
	};

	private final ResponseParams responseParams;
	private final Writer output;
	/**
	 * Keyed by rule name or XPath; each list keeps registration order, which is the order mapError
	 * tries them in.
	 */
	private final Map<String, List<ErrorMapper>> errorMappers = new HashMap<String, List<ErrorMapper>>();
	/**
	 * Consulted in list order, only when no rule mapper gave a detail.
	 */
	private final List<GenericErrorMapper> genericMappers = new ArrayList<GenericErrorMapper>();
	private final List<SuccessResponseGenerator> responseGenerators = new ArrayList<SuccessResponseGenerator>();
	/**
	 * One instance for the delegate's life: the gateway provider binds header values into it
	 * during reading, and the response header reads them back.
	 */
	private final GovTalkHeaderDetails govTalkHeaderDetails = new GovTalkHeaderDetails();
	/**
	 * Null until set, and passed to the result as it stands.
	 */
	private IREnvelopeDetails irEnvelopeDetails;
	/**
	 * Null means createHMRCResult for the result, the default factory and a null translation
	 * context.
	 */
	private DelegateHandler delegateHandler;

	public HMRCValidationDelegate(ResponseParams responseParams, Writer output) {
		this.responseParams = responseParams;
		this.output = output;
	}

	/**
	 * The result used when no handler was set.
	 */
	protected abstract HMRCValidationResultInterface createHMRCResult();

	/**
	 * Generators of elements for the response's Application block.
	 */
	protected List<ApplicationElementGenerator> makeApplicationElementGenerators(HMRCValidationResultInterface validationResult,
			ValidationParams params) {
		return new ArrayList<ApplicationElementGenerator>();
	}

	public void setDelegateHandler(DelegateHandler delegateHandler) {
		this.delegateHandler = delegateHandler;
	}

	public GovTalkHeaderDetails getGovTalkHeaderDetails() {
		return govTalkHeaderDetails;
	}

	public void setIREnvelopeDetails(IREnvelopeDetails irEnvelopeDetails) {
		this.irEnvelopeDetails = irEnvelopeDetails;
	}

	public void addResponseGenerator(SuccessResponseGenerator generator) {
		responseGenerators.add(generator);
	}

	/**
	 * Registers the mapper under each of its rule names; a second mapper of the same class is
	 * ignored.
	 */
	public void addErrorMapper(ErrorMapper mapper) {
		// A mapper with several rule names joins the list of each.
		for (String ruleName : mapper.getRuleNames()) {
			List<ErrorMapper> mappers = errorMappers.get(ruleName);
			if (mappers == null) {
				mappers = new ArrayList<ErrorMapper>();
				errorMappers.put(ruleName, mappers);
			}
			for (ErrorMapper registered : mappers) {
				// Compared by class, so another instance of a class already listed counts as a
				// duplicate; return leaves the method, so that mapper's remaining rule names are
				// not registered either.
				if (registered.getClass() == mapper.getClass()) {
					return;
				}
			}
			mappers.add(mapper);
		}
	}

	public void addErrorMappers(String javaPackageName) {
		// Instances come in class-name order, so within a rule name the mapper whose class name
		// sorts first is tried first.
		for (ErrorMapper mapper : PackageScanner.instantiate(javaPackageName, ErrorMapper.class)) {
			addErrorMapper(mapper);
		}
	}

	public void addGenericMappers(String javaPackageName) {
		// Appended after any generic mappers already held, in class-name order.
		genericMappers.addAll(PackageScanner.instantiate(javaPackageName, GenericErrorMapper.class));
	}

	/**
	 * @return the response error, or null when a mapper leaves the error out
	 */
	public EricResponseError mapError(ProcessingError pe) {
		// A fresh context is made for each error.
		TranslationContext context = delegateHandler == null ? null : delegateHandler.createTranslationContext();
		ErrorMapper usedMapper = null;
		ERErrorDetail detail = null;
		List<ErrorMapper> mappers = errorMappers.get(pe.getRuleName());
		if (mappers != null) {
			for (ErrorMapper mapper : mappers) {
				detail = mapper.mapError(context, pe.getRuleName(), pe.getSubCode());
				if (detail != null) {
					usedMapper = mapper;
					break;
				}
			}
		}
		// Identity check: a rule mapper's DO_NOT_MAP_DETAIL stops the search, the generic mappers
		// are not asked, and createResult neither lists nor counts the error.
		if (detail == EricResponseErrors.DO_NOT_MAP_DETAIL) {
			return null;
		}
		// The loop ends at the first non-null detail; an applicable mapper that still returns null
		// lets the next one try.
		for (int i = 0; detail == null && i < genericMappers.size(); i++) {
			if (genericMappers.get(i).isApplicable(pe)) {
				detail = genericMappers.get(i).mapProcessingError(pe);
			}
		}
		if (detail == null) {
			LOGGER.warning("No error mapping for " + pe.getDescription());
			detail = new ERErrorDetail();
			// No mapper knows the error: its number follows its kind, as the schema errors' do.
			boolean structure = "mandatory".equals(pe.getSubCode()) || "invalid".equals(pe.getSubCode());
			// For example sub-code mandatory or invalid gives 6010, and any other, null included,
			// gives 5012.
			detail.setCode(structure ? "6010" : "5012");
			detail.setMessageText(pe.getDescription());
			// A null location becomes the text null here.
			detail.setLocator(String.valueOf(pe.getXPathLocation()));
		}
		EricResponseErrorFactory factory = delegateHandler == null ? null : delegateHandler.createEricResponseErrorFactory();
		// usedMapper stays null when a generic mapper or the fallback gave the detail.
		return (factory == null ? DEFAULT_FACTORY : factory).createEricResponseError(detail, pe, context, usedMapper);
	}

	/**
	 * Maps the errors, fills the result (the handler's, else createHMRCResult()), lets the handler
	 * process it, and writes the response.
	 */
	public ValidationResultInterface createResult(List<ProcessingError> processingErrors, ValidationParams params) {
		HMRCValidationResultInterface result = delegateHandler == null ? createHMRCResult()
				: delegateHandler.createResult(this, params);
		List<EricResponseError> ericResponseErrors = new ArrayList<EricResponseError>();
		int qs2Errors = 0;
		int qs3Errors = 0;
		for (ProcessingError pe : processingErrors) {
			EricResponseError error = mapError(pe);
			if (error != null) {
				ericResponseErrors.add(error);
				// Any stage other than QS3 counts as QS2; for example kept errors at QS2, QS3 and
				// QS2 give counts of 2 and 1.
				if (error.getStage() == QualityStage.QS3) {
					qs3Errors++;
				} else {
					qs2Errors++;
				}
			}
		}
		// The result keeps every processing error, while ericResponseErrors holds only the mapped
		// ones that were kept.
		result.setProcessingErrors(processingErrors);
		result.setEricResponseErrors(ericResponseErrors);
		result.setQS2Result(new QSResult(qs2Errors));
		result.setQS3Result(new QSResult(qs3Errors));
		result.setGovTalkHeaderDetails(govTalkHeaderDetails);
		result.setIrEnvelopeDetails(irEnvelopeDetails);
		// The handler runs before the response is written, so what it changes in the result shapes
		// the response.
		if (delegateHandler != null) {
			delegateHandler.processResult(result, params);
		}
		try {
			writeResponse(result, params);
		} catch (XMLStreamException e) {
			throw new IllegalStateException("Cannot write the validation response", e);
		}
		return result;
	}

	private void writeResponse(HMRCValidationResultInterface result, ValidationParams params) throws XMLStreamException {
		// Success is judged from the result after the handler ran; when every error was left out
		// by a mapper, both counts are zero and a success is written although processing errors
		// exist.
		boolean success = result.getQS2Result().getErrorCount() == 0 && result.getQS3Result().getErrorCount() == 0;
		List<ApplicationElementGenerator> applicationGenerators = makeApplicationElementGenerators(result, params);
		// A new stream writer over the same Writer on each call; it is flushed at the end, but
		// neither it nor the Writer is closed.
		XMLStreamWriter out = XMLOutputFactory.newInstance().createXMLStreamWriter(output);
		out.writeStartDocument("UTF-8", "1.0");
		// Bare mode: the root is Body on success or Errors on failure, and the application
		// elements follow inside that root in both cases.
		if (!responseParams.getGenerateGovTalkEnvelope()) {
			if (success) {
				writeStart(out, GOVTALK_NAMESPACE, "Body");
				writeSuccessResponse(out);
			} else {
				writeStart(out, ERROR_RESPONSE_NAMESPACE, "Errors");
				writeErrors(out, result, params);
			}
			for (ApplicationElementGenerator generator : applicationGenerators) {
				generator.generate(out);
			}
			out.writeEndElement();
		} else {
			writeStart(out, GOVTALK_NAMESPACE, "GovTalkMessage");
			writeElement(out, GOVTALK_NAMESPACE, "EnvelopeVersion", "2.0");
			out.writeStartElement(GOVTALK_NAMESPACE, "Header");
			out.writeStartElement(GOVTALK_NAMESPACE, "MessageDetails");
			// A null message class or correlation ID gives an empty element, as writeElement skips
			// null text.
			writeElement(out, GOVTALK_NAMESPACE, "Class", govTalkHeaderDetails.getMessageClass());
			writeElement(out, GOVTALK_NAMESPACE, "Qualifier", success ? "response" : "error");
			writeElement(out, GOVTALK_NAMESPACE, "Function", "submit");
			writeElement(out, GOVTALK_NAMESPACE, "CorrelationID", govTalkHeaderDetails.getCorrelationID());
			out.writeEndElement();
			out.writeEndElement();
			out.writeStartElement(GOVTALK_NAMESPACE, "GovTalkDetails");
			out.writeEmptyElement(GOVTALK_NAMESPACE, "Keys");
			if (!success) {
				out.writeStartElement(GOVTALK_NAMESPACE, "GovTalkErrors");
				// One envelope-level error with the fixed number 3001 and the configured failure
				// text; with no location and no developer message, both are left out.
				writeError(out, GOVTALK_NAMESPACE, "3001", "business", responseParams.getFailureMessage(), null, null);
				out.writeEndElement();
			}
			out.writeEndElement();
			out.writeStartElement(GOVTALK_NAMESPACE, "Body");
			// On success the application elements follow SuccessResponse inside Body; on failure
			// they go in ErrorResponse's Application block after MessageCount.
			if (success) {
				writeSuccessResponse(out);
				for (ApplicationElementGenerator generator : applicationGenerators) {
					generator.generate(out);
				}
			} else {
				writeStart(out, ERROR_RESPONSE_NAMESPACE, "ErrorResponse");
				out.writeAttribute("SchemaVersion", "2.0");
				out.writeStartElement(ERROR_RESPONSE_NAMESPACE, "Application");
				// Counts only the errors kept in the response, not every processing error.
				writeElement(out, ERROR_RESPONSE_NAMESPACE, "MessageCount",
						String.valueOf(result.getEricResponseErrors().size()));
				for (ApplicationElementGenerator generator : applicationGenerators) {
					generator.generate(out);
				}
				out.writeEndElement();
				writeErrors(out, result, params);
				out.writeEndElement();
			}
			out.writeEndElement();
			out.writeEndElement();
		}
		out.writeEndDocument();
		// Flushing pushes the buffered XML into the Writer, which stays open for the caller.
		out.flush();
	}

	private void writeSuccessResponse(XMLStreamWriter out) throws XMLStreamException {
		// The generators write into this default namespace, each in list order.
		writeStart(out, SuccessResponseGenerator.SUCCESS_RESPONSE_NAMESPACE, "SuccessResponse");
		for (SuccessResponseGenerator generator : responseGenerators) {
			generator.generate(out);
		}
		out.writeEndElement();
	}

	private void writeErrors(XMLStreamWriter out, HMRCValidationResultInterface result, ValidationParams params)
			throws XMLStreamException {
		for (EricResponseError error : result.getEricResponseErrors()) {
			ERErrorDetail detail = error.getErrorDetail();
			String developerMessage = null;
			// Built only when asked for; for example description Too long, value ABC and no extra
			// info give "Too long [ABC]".
			if (params.getOutputDeveloperMessages()) {
				ProcessingError pe = error.getProcessingError();
				developerMessage = pe.getDescription() + (pe.getValueInError() == null ? "" : " [" + pe.getValueInError() + "]")
						+ (pe.getExtraInfo() == null ? "" : " " + pe.getExtraInfo());
			}
			// The type is the enum constant's name, for example business.
			writeError(out, ERROR_RESPONSE_NAMESPACE, detail.getCode(), detail.getErrorType().toString(),
					detail.getMessageText(), detail.getLocator(), developerMessage);
		}
	}

	private static void writeError(XMLStreamWriter out, String namespace, String number, String type, String text,
			String location, String developerMessage) throws XMLStreamException {
		out.writeStartElement(namespace, "Error");
		writeElement(out, namespace, "RaisedBy", "ChRIS");
		writeElement(out, namespace, "Number", number);
		writeElement(out, namespace, "Type", type);
		writeElement(out, namespace, "Text", text);
		// Only a null location is left out; the fallback's text null is still written.
		if (location != null) {
			writeElement(out, namespace, "Location", location);
		}
		if (developerMessage != null) {
			out.writeStartElement(namespace, "Application");
			out.writeStartElement(namespace, "Messages");
			writeElement(out, namespace, "DeveloperMessage", developerMessage);
			out.writeEndElement();
			out.writeEndElement();
		}
		out.writeEndElement();
	}

	/**
	 * Starts an element declaring its namespace as the default one.
	 */
	private static void writeStart(XMLStreamWriter out, String namespace, String localName) throws XMLStreamException {
		// Binding the URI as the default before writing lets the element and its children in that
		// URI go without a prefix; writeDefaultNamespace then puts the xmlns declaration on the
		// element.
		out.setDefaultNamespace(namespace);
		out.writeStartElement(namespace, localName);
		out.writeDefaultNamespace(namespace);
	}

	private static void writeElement(XMLStreamWriter out, String namespace, String localName, String text)
			throws XMLStreamException {
		out.writeStartElement(namespace, localName);
		// Null text gives an empty element.
		if (text != null) {
			out.writeCharacters(text);
		}
		out.writeEndElement();
	}
}
