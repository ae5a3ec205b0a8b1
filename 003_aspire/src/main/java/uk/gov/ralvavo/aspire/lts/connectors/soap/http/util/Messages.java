/*
 * Holds fixed user-facing and diagnostic error texts as constants.
 */
package uk.gov.ralvavo.aspire.lts.connectors.soap.http.util;

public class Messages
{
    public static final String DEFAULT_SYSTEM_ERROR_MSG = "System Unavailable - Please try again later";

    public static final String DEFAULT_CLIENT_ERROR_MSG = "Your submission is invalid";
    public static final String INVALID_SOAP_MESSAGE = "Invalid SOAP message.";
    public static final String VERSION_MISMATCH_ERROR_MSG = "SOAP version mismatch";
    /**
     * Ends with a colon and a space, so the offending content type can be appended directly.
     */
    public static final String INVALID_CONTENT_TYPE = "The content type was not a valid SOAP content type: ";
    public static final String DEFAULT_CLIENT_404_ERROR_MSG = "Failed to get operation name from the incoming request.";

    /**
     * The private constructor stops anyone creating an instance, since the class holds only
     * constants.
     */
    private Messages() {}
}
