package ericResponse.output.error;

import ericResponse.output.translator.TranslationContext;
import ericResponse.output.translator.mapper.ErrorMapper;

import processingError.ProcessingError;

/**
 * Makes the response error for a mapped processing error. The mapper is null when a generic
 * mapper or none gave the detail.
 */
public interface EricResponseErrorFactory {

	public EricResponseError createEricResponseError(ERErrorDetail detail, ProcessingError pe,
			TranslationContext translationContext, ErrorMapper mapper);
}
