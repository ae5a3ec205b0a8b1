package paye.eoy.output.mapper.generic;

import ericResponse.output.error.ERErrorDetail;
import ericResponse.output.translator.mapper.GenericErrorMapper;

import processingError.ProcessingError;

/**
 * Base of the mappers that map an error by its subcode whatever rule raised it.
 */
public abstract class AbstractGenericErrorDetailMapper implements GenericErrorMapper {

	public abstract boolean isApplicable(ProcessingError pe);

	public abstract ERErrorDetail mapProcessingError(ProcessingError pe);

	/**
	 * The error's XPath, or its rule name when it has none.
	 */
	protected String getLocationString(ProcessingError pe) {
		return pe.getXPathLocation() != null ? pe.getXPathLocation() : pe.getRuleName();
	}
}
