package ericResponse.output.translator.mapper;

import ericResponse.output.error.ERErrorDetail;

import processingError.ProcessingError;

/**
 * Maps, by the error itself, the errors no rule mapper mapped.
 */
public interface GenericErrorMapper {

	public boolean isApplicable(ProcessingError pe);

	public ERErrorDetail mapProcessingError(ProcessingError pe);
}
