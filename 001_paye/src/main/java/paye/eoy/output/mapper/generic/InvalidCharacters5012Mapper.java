/*
 * Turns processing errors with the sub-code format, maxvalue, minvalue, value or length into an
 * error detail with code 5012. isApplicable decides whether an error qualifies, and
 * mapProcessingError then builds the detail.
 */
package paye.eoy.output.mapper.generic;

import ericResponse.output.error.ERErrorDetail;

import processingError.ProcessingError;

public class InvalidCharacters5012Mapper extends AbstractGenericErrorDetailMapper {
	
	/**
	 * The sub-code must not be null, because calling equals on a null reference throws.
	 */
	public boolean isApplicable(ProcessingError pe) {
		return 	pe.getSubCode().equals("format") 
				|| 	pe.getSubCode().equals("maxvalue") 
				|| 	pe.getSubCode().equals("minvalue")
				|| 	pe.getSubCode().equals("value")
				|| 	pe.getSubCode().equals("length");
	}

	public ERErrorDetail mapProcessingError(ProcessingError pe) {
		ERErrorDetail detail = new ERErrorDetail();
		detail.setMessageText("This field contains an invalid character. Please try again and if the problem recurs contact your software supplier.");
		detail.setLocator(getLocationString(pe));
		detail.setCode("5012");
		return detail;
	}

}
