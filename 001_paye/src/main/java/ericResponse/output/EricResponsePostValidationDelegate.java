package ericResponse.output;

import ericResponse.output.error.EricResponseError;

import processingError.ProcessingError;

/**
 * Maps a processing error to its response error, or null when it is left out of the response.
 */
public interface EricResponsePostValidationDelegate {

	public EricResponseError mapError(ProcessingError pe);
}
