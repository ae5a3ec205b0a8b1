/*
 * PAYE specialisation of the HMRC validation delegate. It builds its base from the response params
 * held inside PAYEValidationParams. When a result is built, it registers an IREnvelopeMapper first
 * and then defers to the superclass. It supplies PAYEValidationResultBean as the result object and
 * adds a result generator to the response only when the params ask for MIS injection.
 */
package paye.eoy.validator;

import com.gsl.docValidator.ValidationParams;
import com.gsl.docValidator.ValidationResultInterface;

import ericResponse.output.ApplicationElementGenerator;

import hmrc.validator.HMRCValidationDelegate;
import hmrc.validator.HMRCValidationResultInterface;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import paye.eoy.output.mapper.header.IREnvelopeMapper;

import processingError.ProcessingError;

public class PAYEValidationDelegate extends HMRCValidationDelegate {

	/**
	 * Only the response params reach the superclass; the rest of PAYEValidationParams is not kept
	 * here.
	 */
	public PAYEValidationDelegate( PAYEValidationParams params, Writer output ) {
		super( params.getResponseParams(), output);
	}

	/**
	 * The IREnvelopeMapper is added on every call, before super.createResult, so it is already in
	 * the mapper set when the superclass works on processingErrors.
	 */
	public ValidationResultInterface createResult( List<ProcessingError> processingErrors, ValidationParams params) {
		addErrorMapper( new IREnvelopeMapper() );

		return super.createResult( processingErrors, params );
	}

	protected HMRCValidationResultInterface createHMRCResult() {
		return new PAYEValidationResultBean();
	}

	/**
	 * Both casts assume PAYE types, and a non-PAYE params or result object throws
	 * ClassCastException. When getInjectMISResultIntoResponse() is false, the method returns an
	 * empty list.
	 */
	protected List<ApplicationElementGenerator> makeApplicationElementGenerators( HMRCValidationResultInterface validationResult, ValidationParams params ) {
		PAYEValidationParams payeParams = (PAYEValidationParams) params;
		PAYEValidationResult payeResult = (PAYEValidationResult) validationResult;
		
		List<ApplicationElementGenerator> result = new ArrayList<ApplicationElementGenerator>();
		if ( payeParams.getInjectMISResultIntoResponse() ) {
			result.add( new PAYEValidationResultGenerator( payeResult ) );
		}
		return result;
	}
}
