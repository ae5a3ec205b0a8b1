package processingError;

import java.util.List;

/**
 *
 * This is used to allow multiple instances of processingResults
 *  to collect the same errors and warnings.
 */
public interface ProcessingErrorCollector {

    public void addError(ProcessingError error) throws ErrorLimitExceeded;

    public void setErrorExtraInfo(Object errorExtraInfo);

    public Object getErrorExtraInfo();

    public List<ProcessingError> getErrors();

    public void clearErrors();

    public void setMaxErrors(int maxErrors);

    public void dumpErrorsNotOfType(Class<? extends ProcessingError> clazz);
}
