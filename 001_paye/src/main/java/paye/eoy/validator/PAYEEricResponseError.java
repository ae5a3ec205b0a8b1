package paye.eoy.validator;

import ericResponse.output.error.EricResponseError;

import paye.tolerances.Tolerable;

/**
 * Interface denoting the PAYE specific version of EricResponseError with support
 * for the Tolerable extension
 */
public interface PAYEEricResponseError extends EricResponseError, Tolerable {
}
