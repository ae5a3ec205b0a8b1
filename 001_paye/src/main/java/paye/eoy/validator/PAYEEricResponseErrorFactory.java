/*
 * Factory that builds the PAYE-specific error bean, so errors created through it can carry a
 * tolerance.
 */
package paye.eoy.validator;

import ericResponse.output.error.ERErrorDetail;
import ericResponse.output.error.EricResponseError;
import ericResponse.output.error.EricResponseErrorFactory;
import ericResponse.output.translator.TranslationContext;
import ericResponse.output.translator.mapper.ErrorMapper;

import processingError.ProcessingError;

/**
 * Implementation of EricResponseErrorFactory providing the PAYE-specific EricResponseError
 * implementation
 */
public class PAYEEricResponseErrorFactory implements EricResponseErrorFactory {

	/**
	 * Builds a new PAYEEricResponseErrorBean on each call and passes all four arguments through
	 * unchanged.
	 */
	public EricResponseError createEricResponseError( ERErrorDetail detail, ProcessingError pe, TranslationContext translationContext, ErrorMapper mapper ) {
		return new PAYEEricResponseErrorBean( detail, pe, translationContext, mapper );
	}

}
