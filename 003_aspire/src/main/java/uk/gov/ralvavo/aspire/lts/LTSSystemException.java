package uk.gov.ralvavo.aspire.lts;

/**
 * This class defines an exception that may be thrown if a system-level error causes a failure at run-time.
 */
public class LTSSystemException extends RuntimeException {
   	/**
   	 * This exception is unchecked, so code such as AuditLogger.create can wrap an IOException
   	 * without declaring it. Callers are not forced to catch it.
   	 */
   	private static final long serialVersionUID = -1571640599061924022L;

   	/**
     * Creates a newly instantiated exception object with a message string.
     *
     * @param msg The message string.
     */
    public LTSSystemException(String msg) {
        super(msg);
    }

    /**
     * Creates a newly instantiated exception object cause by another exception.
     *
     * @param t The exception that caused this exception.
     */
    public LTSSystemException(Throwable t) {
        super(t);
    }

    /**
     * Creates a newly instantiated exception object with a message string and cause by another exception.
     *
     * @param s The message string.
     * @param t The exception that caused this exception.
     */
    public LTSSystemException(String s, Throwable t) {
        super(s, t);
    }
}
