/*
 * Base error type holding the shared state of a processing error: its location, its processor, a
 * chained error and a list of extra application data. Subclasses supply the rule name, the sub
 * code and the value in error, which getDescription and toString combine into text.
 */
package processingError;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * 
 * ProcessingError implementation for internal use, extended when developing a new Quality Stage.
 */
public abstract class AbstractProcessingError implements ProcessingError {

    private static final Location NULL_LOCATION = new SimpleLocation(0, 0, "", null);

    private Location location = NULL_LOCATION;
    private ErrorProcessor errorProcessor;
    private ProcessingError chainedError = null;
    private final List<Object> applicationData = new ArrayList<Object>();

    /**
     * Constructs a new <code>AbstractProcessingError</code>.
     */
    public AbstractProcessingError(Location location) {
        // A null argument leaves the location null, which toString checks for.
        this.location = location;
    }

    /**
     * Constructs a new <code>AbstractProcessingError</code>.
     */
    public AbstractProcessingError(Location location, Attributes attrs) {
        this(location);
    }

    /**
     * To String.
     */
    @Override
    public String toString() {
        String lookupString = "";
        if (getLocation() != null) {
            lookupString = ":" + getLocation().getLineNumber() + ":" + getLocation().getColumnNumber() + ":" + buildTagName() + ":";
        }
        lookupString += getDescription();
        if (getValueInError() != null) {
            lookupString += ":[" + getValueInError() + "]";
        }
        return lookupString;
    }

    protected String buildTagName() {
        // Called only after the null check in toString; appends attributes as name='value' pairs,
        // so tag Item with id 1 and type x gives Item[id='1',type='x'].
        String result = getLocation().getTagName();
        Attributes attrs = getLocation().getAttributes();
        if (attrs != null && attrs.getLength() > 0) {
            result += "[";
            for (int i = 0; i < attrs.getLength(); i++) {
                if (i > 0) {
                    result += ",";
                }
                result += attrs.getQName(i) + "='";
                result += attrs.getValue(i) + "'";

            }
            result += "]";
        }
        return result;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    /**
     * Returns application data objects user created extra.
     * @return Returns the applicationData.
     */
    @Override
    public List<Object> getApplicationData() {
        // Returns the live list, so changes made by the caller are seen by this error.
        return applicationData;
    }

    public void addApplicationData(Object datum){
        applicationData.add(datum);
    }

    /**
     * Returns test description: rule name + "." + sub code.
     * @return Returns description
     */
    @Override
    public String getDescription() {
        // String concatenation turns a null sub code into the text null, as in R.null.
        return getRuleName() + "." + getSubCode();
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public ErrorProcessor getErrorProcessor() {
        return errorProcessor;
    }

    public void setErrorProcessor(ErrorProcessor processor) {
        this.errorProcessor = processor;
    }

    @Override
    public ProcessingError getChainedError() {
        return chainedError;
    }

    /**
     * @param chainedError
     */
    public void setChainedError(ProcessingError chainedError) {
        this.chainedError = chainedError;

    }

    /*
     * Subclasses can override these as required.
     */
    @Override
    public String getErrorCode() {
        // Both the code and the message are null until a subclass overrides them.
        return null;
    }

    @Override
    public String getMessage() {
        return null;
    }
}
