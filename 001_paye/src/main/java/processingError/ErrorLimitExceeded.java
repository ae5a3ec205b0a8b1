package processingError;

/**
 *
 * Special error thrown to indicate that the maximum number of errors
 *  has been exceeded. The ProcessingError passed into this
 *  Error is the one that could not be collected.
 */
public class ErrorLimitExceeded extends Error {

    private final ProcessingError lastError;
    private final int maxErrors;

    /**
     * Constructor
     * @param maxErrors
     * @param lastError
     *
     */
    public ErrorLimitExceeded(int maxErrors, ProcessingError lastError) {
        super();
        this.maxErrors = maxErrors;
        this.lastError = lastError;
    }

    public int getMaxErrors() {
        return maxErrors;
    }

    public ProcessingError getLastError() {
        return lastError;
    }

}
