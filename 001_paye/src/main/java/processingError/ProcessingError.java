package processingError;

import java.util.List;

/**
 * 
 * Defines interface for all errors that may be reported for any task.
 */
public interface ProcessingError {

    public static final String ERROR_EXTRA_INFO = "ERROR_EXTRA_INFO";

    /**
     * Get Rule Name
     * 
     * @return String
     */
    public String getRuleName();

    /**
     * fetch status key
     */
    public String getSubCode();

    /**
     * Retrieves the value that triggered this error
     */
    public Object getValueInError();

    /**
     * Location of the error, if applicable.
     * @return Location
     */
    public Location getLocation();
    
    public String getXPathLocation();

    /**
     * Returns test description
     * 
     * @return String
     */
    public String getDescription();

    /**
     * Returns extra info
     * 
     * @return Object
     */
    public Object getExtraInfo();

    /**
     * Returns the chained error, or
     * null if none.
     * @return ProcessingError
     */
    public ProcessingError getChainedError();

    /**
     * Returns the error object that caused this error, or null
     * if not applicable. 
     * @return Object
     */
    public Object getOriginalError();

    /**
     * Returns the error processor which this is reported with
     * @return ErrorProcessor
     */
    public ErrorProcessor getErrorProcessor();
    
    /**
     * Human readable error code description
     * @return
     */
    public String getErrorCode();

    /**
     * Human readable error message
     * @return
     */
    public String getMessage();
    
    /**
     * Returns application data objects user created extra.
     * @return Returns the applicationData.
     */
    public List<?> getApplicationData();
}
