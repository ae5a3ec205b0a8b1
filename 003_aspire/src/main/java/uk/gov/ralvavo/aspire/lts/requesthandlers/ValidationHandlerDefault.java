package uk.gov.ralvavo.aspire.lts.requesthandlers;

import java.util.List;

import uk.gov.ralvavo.aspire.esps.validator.ValidationError;
import uk.gov.ralvavo.aspire.esps.validator.config.ValidationType;

public class ValidationHandlerDefault extends ValidationHandler {

	/**
	 * Only the first error decides; the caller calls this only with a non-empty list.
	 */
	@Override
	protected boolean treatErrorTypesDifferently(List<ValidationError> errors){
		//if schema errors present then return false
		//any business rule errors are ignored 
		
		boolean schemaErrors = errors.get(0).getType().equals(ValidationType.SCHEMA.toString());
		return !schemaErrors;
	}
}
