package paye.eoy.validator;

import com.gsl.docValidator.DocumentValidatorImplementor;
import com.gsl.docValidator.ValidationParams;
import com.gsl.docValidator.ValidatorProvider;

import ericResponse.output.SuccessResponseGenerator;
import ericResponse.output.error.EricResponseErrorFactory;
import ericResponse.output.translator.TranslationContext;

import hmrc.validator.ChRISEnvelopeValidatorProvider;
import hmrc.validator.DelegateHandler;
import hmrc.validator.ERICEnvelopeValidatorProvider;
import hmrc.validator.GatewayEnvelopeValidatorProvider;
import hmrc.validator.HMRCValidationDelegate;
import hmrc.validator.HMRCValidationResultInterface;
import hmrc.validator.StandardIREnvelopeCollector;
import hmrc.validator.result.QSResult;

import paye.channel.SubmissionChannel;
import paye.eoy.bizrules.EOYIRNamespaceMapping;
import paye.eoy.bizrules.PAYESubmissionPropertyCollector;
import paye.eoy.bizrules.header.PAYEPeriodEndRule;
import paye.eoy.output.mapper.PAYETranslationContext;
import paye.multiyear.TaxYear;
import paye.tolerances.ToleranceResult;
import paye.tolerances.validator.ToleranceValidatorFactory;

import xmldoc.util.ClasspathEntityResolver;
import xmldoc.util.EntityResolver;

/**
 * Sets up validation for end-of-year returns (P35 and P14s). It only acts when provisionNamespace
 * sees a namespace from EOY_ENTITY_RESOLUTION_TABLE, and it keeps that document's year and channel
 * for createTranslationContext. Errors whose tolerance is DNA for the year and channel are dropped
 * as they are collected; the tolerance check runs only if the params ask for it.
 */
public class EOYValidatorProvider implements ValidatorProvider, DelegateHandler {

	private static final String SUBMISSION_FAILED_MSG_TEXT = "Your submission failed due to business validation errors. Please see below for details.";

	/**
	 * Each row pairs the end-of-year namespace of an active year with the classpath schema loaded
	 * for it, e.g. .../EOY/14-15/1 with /EOY-2015-v1-0.xsd.
	 */
	public static final String[][] EOY_ENTITY_RESOLUTION_TABLE = new String[TaxYear.ALL_ACTIVE.length][];

	static {
		for (int i = 0; i < TaxYear.ALL_ACTIVE.length; i++) {
			TaxYear year = TaxYear.ALL_ACTIVE[i];
			EOY_ENTITY_RESOLUTION_TABLE[i] = new String[] {
				EOYIRNamespaceMapping.getInstance().getIRNamespaceForTaxYear(year),
				"/EOY-20" + year.toString().substring(2) + "-v1-0.xsd"
			};
		}
	}

	private TaxYear taxYear;
	private SubmissionChannel channel;

	public EntityResolver getEntityResolver(ValidationParams params) {
		return new ClasspathEntityResolver("EOYValidator", EOY_ENTITY_RESOLUTION_TABLE);
	}

	/**
	 * The params must be PAYEValidationParams. The year's end-of-year namespace is registered with
	 * all three envelope validator providers.
	 */
	public void init(DocumentValidatorImplementor validator) {
		TaxYear year = ((PAYEValidationParams) validator.getParams()).getTaxYear();
		String namespace = EOYIRNamespaceMapping.getInstance().getIRNamespaceForTaxYear(year);
		GatewayEnvelopeValidatorProvider.addIRNamespace(namespace);
		ChRISEnvelopeValidatorProvider.addIRNamespace(namespace);
		ERICEnvelopeValidatorProvider.addIRNamespace(namespace);
	}

	public static boolean isEOYNamespace(String namespace) {
		for (String[] nsMapping : EOY_ENTITY_RESOLUTION_TABLE) {
			if (nsMapping[0].equals(namespace)) {
				return true;
			}
		}
		return false;
	}

	public void provisionNamespace(String namespace, DocumentValidatorImplementor validator) {
		if (isEOYNamespace(namespace)) {
			PAYEValidationParams params = (PAYEValidationParams) validator.getParams();
			params.getResponseParams().setFailureMessage(SUBMISSION_FAILED_MSG_TEXT);
			TaxYear.setIRNamespaceMapping(EOYIRNamespaceMapping.getInstance());
			taxYear = params.getTaxYear();
			channel = params.getChannel();

			PAYEValidationDelegate delegate = (PAYEValidationDelegate) validator.getDelegate();
			delegate.setDelegateHandler(this);
			validator.setErrorCollector(new DNAFilteringErrorCollector(validator.getErrorCollector(), delegate));

			StandardIREnvelopeCollector irEnvelopeCollector = new StandardIREnvelopeCollector(namespace);
			validator.addElementProcessor(irEnvelopeCollector);
			// The rules read the properties this collector makes, so it comes first.
			validator.addElementProcessor(new PAYESubmissionPropertyCollector());
			PAYESubmissionPropertyCollector.getProperties().setChannel(channel);
			validator.addBusinessRules("paye.eoy.bizrules");
			validator.addBusinessRule(new PAYEPeriodEndRule(taxYear));

			delegate.addErrorMappers("paye.eoy.output.mapper");
			delegate.addGenericMappers("paye.eoy.output.mapper.generic");
			delegate.addResponseGenerator(new SuccessResponseGenerator(delegate.getGovTalkHeaderDetails(), irEnvelopeCollector, true, true, false));
			delegate.setIREnvelopeDetails(irEnvelopeCollector);
		}
	}

	public void destroy() {
		// nothing to clean up
	}

	public HMRCValidationResultInterface createResult(HMRCValidationDelegate delegate, ValidationParams params) {
		return new PAYEValidationResultBean();
	}

	/**
	 * With the tolerance check asked for, a quality stage whose errors are all tolerated counts
	 * none.
	 */
	public void processResult(HMRCValidationResultInterface result, ValidationParams params) {
		if (((PAYEValidationParams) params).getToleranceCheckRequired()) {
			// ToleranceValidatorImpl reads neither the P14 count nor the total payable.
			ToleranceResult toleranceResult = ToleranceValidatorFactory.newInstance(taxYear, result.getEricResponseErrors(), 0, 0.0)
					.getToleranceResult();
			if (toleranceResult.isToleratedAtQS2()) {
				result.setQS2Result(new QSResult(0));
			}
			if (toleranceResult.isToleratedAtQS3()) {
				result.setQS3Result(new QSResult(0));
			}
		}
	}

	public EricResponseErrorFactory createEricResponseErrorFactory() {
		return new PAYEEricResponseErrorFactory();
	}

	/**
	 * Uses the year and channel captured in provisionNamespace.
	 */
	public TranslationContext createTranslationContext() {
		return new PAYETranslationContext(taxYear, channel);
	}
}
