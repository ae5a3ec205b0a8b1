/*
 * Collects errors in insertion order up to a cap, throwing ErrorLimitExceeded once the cap is
 * reached, and can later remove every error that is not of a given type.
 */
package processingError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * This is used to allow multiple instances of processingResults to collect the
 * same errors and warnings.
 */
public class SimpleErrorCollector implements ProcessingErrorCollector {

	private final List<ProcessingError> errors = new ArrayList<ProcessingError>();

	private Object errorExtraInfo = null;
	
	/**
	 * A value of zero or less turns the cap off.
	 */
	private int maxErrors = 100000;

	public void addError(final ProcessingError error)
			throws ErrorLimitExceeded {
		// With a cap of 2 and two errors stored, the third call throws with that third error,
		// which is not added; the first two remain.
		if (this.maxErrors > 0 && this.errors.size() >= this.maxErrors) {
			throw new ErrorLimitExceeded(this.maxErrors, error);
		}
		errors.add(error);
	}

	public void clearErrors() {
		errors.clear();
	}

	public List<ProcessingError> getErrors() {
		return errors;
	}

	public Object getErrorExtraInfo() {
		return errorExtraInfo;
	}

	public void setErrorExtraInfo(Object errorExtraInfo) {
		this.errorExtraInfo = errorExtraInfo;
	}

	public int getMaxErrors() {
		return maxErrors;
	}

	public void setMaxErrors(int maxErrors) {
		this.maxErrors = maxErrors;
	}

	public void dumpErrorsNotOfType(
			final Class<? extends ProcessingError> clazz) {
		final Iterator<ProcessingError> iter = errors.iterator();

		while (iter.hasNext()) {
			final ProcessingError error = iter.next();
			if (clazz.isAssignableFrom(error.getClass()) == false) {
				// Removing through the iterator avoids a ConcurrentModificationException; the
				// errors kept are of the given class or a subclass.
				iter.remove();
			}
		}
	}
}
