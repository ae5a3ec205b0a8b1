/*
 * Do-nothing error collector shared through one lazily created instance: added errors are dropped,
 * clearing and extra info are ignored, and getErrors is always empty. setMaxErrors and
 * dumpErrorsNotOfType throw UnsupportedOperationException, so callers that may receive this
 * collector must not call them.
 */
package processingError;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class NullErrorCollector implements ProcessingErrorCollector {

    private static NullErrorCollector instance;

    @Override
    public void addError(ProcessingError error) {
    }

    public void addErrors(Collection<? extends ProcessingError> errors) {
    }

    @Override
    public List<ProcessingError> getErrors() {
        // The list from Collections.emptyList is immutable, so a caller that adds to it gets an
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    /**
     * @see ProcessingErrorCollector#clearErrors()
     */
    @Override
    public void clearErrors() {

    }

    public void ignoreFurtherErrors() {
    }

    /**
     * Private, so instance() is the only way to obtain one.
     */
    private NullErrorCollector() {
    }

    public static NullErrorCollector instance() {
        if (instance == null) {
            instance = new NullErrorCollector();
        }
        return instance;
    }

    /**
     * @see ProcessingErrorCollector#getErrorExtraInfo()
     */
    @Override
    public Object getErrorExtraInfo() {
        return null;
    }

    /**
     * @see ProcessingErrorCollector#setErrorExtraInfo(Object)
     */
    @Override
    public void setErrorExtraInfo(Object errorExtraInfo) {

    }


    @Override
    public void setMaxErrors(int maxErrors) {
        throw new UnsupportedOperationException("implement me!");
    }

    @Override
    public void dumpErrorsNotOfType(Class<? extends ProcessingError> clazz) {
        throw new UnsupportedOperationException("implement me!");
    }

}
