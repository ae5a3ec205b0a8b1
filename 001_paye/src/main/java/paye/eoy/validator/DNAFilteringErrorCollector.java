package paye.eoy.validator;

import ericResponse.output.EricResponsePostValidationDelegate;
import ericResponse.output.error.EricResponseError;

import java.util.List;

import paye.tolerances.Tolerable;
import paye.tolerances.Tolerance;

import processingError.ProcessingError;
import processingError.ProcessingErrorCollector;

/**
 * Implementation of ProcessingErrorCollector to support filtering DNA reported errors
 */
public class DNAFilteringErrorCollector implements ProcessingErrorCollector{

	/** The wrapped collector */
	private final ProcessingErrorCollector wrappedCollector;
	
	/** The post validation delegate */
	private final EricResponsePostValidationDelegate delegate;
	
	/** Running count of number of DNA errors encountered */
	private long dnaCount = 0L;
	
	public DNAFilteringErrorCollector( ProcessingErrorCollector wrappedCollector, EricResponsePostValidationDelegate delegate ) {		
		this.wrappedCollector = wrappedCollector;
		this.delegate = delegate;
	}

	/**
	 * Add a new error to the collector. This method is filtered to exclude errors whose 
	 * tolerance is DNA
	 */
	public void addError(ProcessingError pe) {
		// Each error is mapped only to read its tolerance. The original ProcessingError, not the
		// mapped one, is what gets passed on.
		EricResponseError ere = delegate.mapError( pe );		
		// Mapped errors that are not Tolerable, including a null result, always pass through
		// unfiltered.
		if ( ere instanceof Tolerable ) {
			Tolerable t = (Tolerable) ere;
			if ( t.getTolerance() != Tolerance.DNA ) {
				wrappedCollector.addError( pe );
			} else {
				// DNA errors are counted but not stored, so they never appear in getErrors().
				++dnaCount;
			}
		} else {
			wrappedCollector.addError( pe );
		}
	}

	/**
	 * @return current count of DNA errors encountered
	 */
	protected long getDNACount() {
		return dnaCount;
	}
	
	/**
	 * Only the wrapped collector is cleared; dnaCount keeps its running total.
	 */
	public void clearErrors() {
		wrappedCollector.clearErrors();
	}

	public void dumpErrorsNotOfType(Class<? extends ProcessingError> clazz) {
		wrappedCollector.dumpErrorsNotOfType( clazz );
	}

	public Object getErrorExtraInfo() {
		return wrappedCollector.getErrorExtraInfo();
	}

	public List<ProcessingError> getErrors() {
		return wrappedCollector.getErrors();
	}

	public void setErrorExtraInfo(Object extraInfo) {
		wrappedCollector.setErrorExtraInfo( extraInfo );
	}

	public void setMaxErrors(int maxErrors) {
		wrappedCollector.setMaxErrors( maxErrors );
	}
}
