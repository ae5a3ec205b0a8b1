package paye.eoy.validator;

import com.gsl.docValidator.DocumentValidatorImplementor;
import com.gsl.docValidator.ValidationParams;
import com.gsl.docValidator.ValidatorProvider;

import ericResponse.output.P38ASuccessResponseGenerator;
import ericResponse.output.SuccessResponseGenerator;
import ericResponse.output.error.EricResponseErrorFactory;
import ericResponse.output.translator.TranslationContext;

import govtalk.header.GovTalkHeaderDetails;

import hmrc.validator.ChRISEnvelopeValidatorProvider;
import hmrc.validator.DelegateHandler;
import hmrc.validator.ERICEnvelopeValidatorProvider;
import hmrc.validator.GatewayEnvelopeValidatorProvider;
import hmrc.validator.HMRCValidationDelegate;
import hmrc.validator.HMRCValidationResultInterface;
import hmrc.validator.StandardIREnvelopeCollector;

import paye.channel.SubmissionChannel;
import paye.eoy.bizrules.P38AIRNamespaceMapping;
import paye.eoy.bizrules.P38ASubmissionPropertyCollector;
import paye.eoy.output.mapper.PAYETranslationContext;
import paye.multiyear.TaxYear;
import paye.p38a.bizrules.P38AIdentifierCollector;
import paye.p38a.bizrules.P38APeriodEndRule;

import xmldoc.util.ClasspathEntityResolver;
import xmldoc.util.EntityResolver;

/**
 * Sets up validation for P38A documents. It only acts when provisionNamespace sees a namespace
 * from P38A_ENTITY_RESOLUTION_TABLE, and it keeps that document's year and channel for
 * createTranslationContext.
 */
public class P38AValidatorProvider implements ValidatorProvider, DelegateHandler {

	private static final String SUBMISSION_FAILED_MSG_TEXT = "Your submission failed due to business validation errors. Please see below for details.";
	
	private TaxYear taxYear;
	private SubmissionChannel channel;
	
	public EntityResolver getEntityResolver(ValidationParams params) {
		return new ClasspathEntityResolver( "P38AValidator", P38AValidatorConstants.P38A_ENTITY_RESOLUTION_TABLE );
	}

	/**
	 * The params must be PAYEValidationParams, or the cast fails. The same year's IR namespace is
	 * registered with all three envelope validator providers.
	 */
	public void init( DocumentValidatorImplementor validator ) {
		TaxYear year = ((PAYEValidationParams) validator.getParams()).getTaxYear();
		GatewayEnvelopeValidatorProvider.addIRNamespace( P38AIRNamespaceMapping.getInstance().getIRNamespaceForTaxYear( year ) );
		ChRISEnvelopeValidatorProvider.addIRNamespace( P38AIRNamespaceMapping.getInstance().getIRNamespaceForTaxYear( year ) );
		ERICEnvelopeValidatorProvider.addIRNamespace( P38AIRNamespaceMapping .getInstance().getIRNamespaceForTaxYear( year ) );
	}

	/**
	 * Exact, case-sensitive match against the table's first column; null gives false.
	 */
	public static boolean isP38ANamespace( String namespace ) {
		for ( String nsMapping[] : P38AValidatorConstants.P38A_ENTITY_RESOLUTION_TABLE ) {
			if ( nsMapping[0].equals( namespace ) )
				return true;
		}
		return false;
	}

	public void provisionNamespace(String namespace, DocumentValidatorImplementor validator ) {
		if ( isP38ANamespace( namespace ) ) {
			PAYEValidationParams params = (PAYEValidationParams) validator.getParams();

			// tolerance checking is not required
			params.setToleranceCheckRequired( false );

			// set the failure message text
			params.getResponseParams().setFailureMessage( SUBMISSION_FAILED_MSG_TEXT );

			// use the P38A IR namespace mapping
			TaxYear.setIRNamespaceMapping( P38AIRNamespaceMapping.getInstance() );

			// Kept for createTranslationContext. Both stay null until a P38A namespace has been
			// provisioned.
			taxYear = params.getTaxYear();
			channel = params.getChannel();
			// The validator's delegate must be a PAYEValidationDelegate, or this cast fails.
			final PAYEValidationDelegate delegate = (PAYEValidationDelegate) validator.getDelegate();

			delegate.setDelegateHandler( this );

			// add element processor to deal with the IR envelope
			StandardIREnvelopeCollector irEnvelopeCollector = new StandardIREnvelopeCollector( namespace );
			// This single collector is also given to both response generators and set on the
			// delegate, so all of them read the same envelope details.
			validator.addElementProcessor( irEnvelopeCollector );

			// add the P38A specific element processors
			validator.addElementProcessor( new P38ASubmissionPropertyCollector() );
			validator.addElementProcessor( new P38AIdentifierCollector() );
			// register the business rules we wish to run on this schema
			// first add all the rules in the identified Java package
			validator.addBusinessRules( "paye.p38a.bizrules" );
			// now add the P38A period end rule which is parameterised by tax year
			validator.addBusinessRule( new P38APeriodEndRule( taxYear ) );

			// add the error mapper classes we wish to use
			delegate.addErrorMappers( "paye.p38a.output.mapper" );
			// P38A-specific mappers are registered first, then the shared generic ones.
			delegate.addGenericMappers( "paye.eoy.output.mapper.generic" );

			// finally, set the response generators to produce a suitable response
			GovTalkHeaderDetails govTalkHeaderDetails = delegate.getGovTalkHeaderDetails();
			delegate.addResponseGenerator( new SuccessResponseGenerator(govTalkHeaderDetails, irEnvelopeCollector, false, false, false ) );
			delegate.addResponseGenerator( new P38ASuccessResponseGenerator( irEnvelopeCollector ) );

			// Add the IR envelope details to the delegate
			delegate.setIREnvelopeDetails( irEnvelopeCollector );
		}
	}

	public void destroy() {
		// nothing to clean up
	}

	/**
	 * The params must be PAYEValidationParams. The result carries the tax year read from them.
	 */
	public HMRCValidationResultInterface createResult( HMRCValidationDelegate delegate, ValidationParams pparams ) {
		PAYEValidationParams params = (PAYEValidationParams) pparams;
		P38AValidationResultBean result = new P38AValidationResultBean();
		result.setTaxYear( params.getTaxYear() );
		return result;
	}

	public void processResult( HMRCValidationResultInterface result, ValidationParams params ) {
		// no tidy up to be done
	}

	public EricResponseErrorFactory createEricResponseErrorFactory() {
		return null;
	}

	/**
	 * Uses the year and channel captured in provisionNamespace; both are null if no P38A namespace
	 * was provisioned.
	 */
	public TranslationContext createTranslationContext() {
		return new PAYETranslationContext( taxYear, channel );
	}
}
