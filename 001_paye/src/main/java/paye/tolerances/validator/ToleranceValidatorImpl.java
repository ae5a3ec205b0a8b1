/*
 * Classifies a list of errors into tolerance failures once, during construction, and records them
 * on a result bean that getToleranceResult returns on every call. An empty list records nothing
 * and leaves the bean as it was created.
 */
package paye.tolerances.validator;

import ericResponse.output.error.EricResponseError;

import hmrc.bizrules.QualityStage;

import java.util.Iterator;
import java.util.List;

import paye.tolerances.Tolerable;
import paye.tolerances.Tolerance;
import paye.tolerances.ToleranceResult;
import paye.tolerances.ToleranceResultBean;
import paye.tolerances.parameters.ToleranceParameters;

class ToleranceValidatorImpl implements ToleranceValidator {
	private final ToleranceResultBean toleranceResult = new ToleranceResultBean();
	
	private final List<EricResponseError> ericResponseErrors;

	ToleranceValidatorImpl(
			ToleranceParameters toleranceParameters,
			List<EricResponseError> ericResponseErrors,
			int p14Count, 
			double totalAccurateEiPaymentIncludingEiRecovered){
		
		// Must be assigned before checkTolerances runs, because that method iterates this field; a
		// null list fails there with a NullPointerException.
		this.ericResponseErrors = ericResponseErrors;
		
		this.checkTolerances();
	}
	
	public ToleranceResult getToleranceResult() {
		return this.toleranceResult;
	}
	
	private void checkTolerances() {
		final Iterator<EricResponseError> iter = this.ericResponseErrors.iterator();
		
		while(iter.hasNext()){
			final EricResponseError ericResponseError = iter.next();
			
			Tolerable tolerable = null;
			Tolerance tolerance = Tolerance.TYPE_1;
			
			if(ericResponseError instanceof Tolerable){
				tolerable = (Tolerable) ericResponseError;
				tolerance = tolerable.getTolerance();
			}
			
			//What will be the default tolerance and behaviour?
			if (tolerance == Tolerance.TYPE_1){
				// Errors that are not Tolerable default to TYPE_1 with a null tolerable, so they
				// count as QS2 failures; a Tolerable at any stage other than QS2, including a null
				// stage, counts against QS3.
				if(tolerable != null && tolerable.getStage() != QualityStage.QS2){
					this.toleranceResult.failedQS3Tolerance();
				} else{
					this.toleranceResult.failedQS2Tolerance();	
				}
				
			} else if (tolerance == Tolerance.DNA){
				
			}
		}
	}
}
