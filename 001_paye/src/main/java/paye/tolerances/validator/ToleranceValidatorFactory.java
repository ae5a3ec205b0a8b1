/*
 * Builds tolerance validators for a list of errors, either with parameters looked up for a tax
 * year or with the shared zero-tolerance set; each validator evaluates the errors while it is
 * being constructed.
 */
package paye.tolerances.validator;

import ericResponse.output.error.EricResponseError;

import java.util.List;

import paye.multiyear.TaxYear;
import paye.tolerances.parameters.ToleranceParameters;
import paye.tolerances.parameters.ToleranceParametersFactory;

public class ToleranceValidatorFactory {
	public final static ToleranceValidator newInstance(
			TaxYear taxYear, 
			List<EricResponseError> ericResponseErrors, 
			int p14Count, 
			double totalPayable){
		
		ToleranceParameters toleranceParameters =
			ToleranceParametersFactory.getInstance(taxYear);
				
		return new ToleranceValidatorImpl(
				toleranceParameters, 
				ericResponseErrors,
				p14Count, 
				totalPayable);
	}
	
	/**
	 * The taxYear argument is not used here; ZERO_TOLERANCES is passed for every year.
	 */
	public final static ToleranceValidator instanceWithZeroToleranceThresholds(
			TaxYear taxYear,
			List<EricResponseError> ericResponseErrors, 
			int p14Count,
			double totalPayable){
		return new ToleranceValidatorImpl(
				ToleranceParametersFactory.ZERO_TOLERANCES,
				ericResponseErrors,
				p14Count,
				totalPayable);		
	}	
}
