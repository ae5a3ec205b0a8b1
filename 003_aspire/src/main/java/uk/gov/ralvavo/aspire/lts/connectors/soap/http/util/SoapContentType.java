/*
 * Parses an HTTP content-type header with JavaMail's ContentType and keeps the parsed object as
 * this wrapper's only state. It checks whether the media type is SOAP, and it reads or writes the
 * charset and action parameters on that same object. The setters change what getFullContentType
 * and toString later return.
 */
package uk.gov.ralvavo.aspire.lts.connectors.soap.http.util;

import javax.mail.internet.ContentType;
import javax.mail.internet.ParseException;

public class SoapContentType
{
    public static final String SOAP_CONTENT_TYPE_PRIMARY  = "application";
    public static final String SOAP_CONTENT_TYPE_SUB      = "soap+xml";

    public static final String SOAP_CONTENT_TYPE_APP_XML  = SOAP_CONTENT_TYPE_PRIMARY + "/" + SOAP_CONTENT_TYPE_SUB; // "application/soap+xml"
    public static final String SOAP_CONTENT_TYPE_TEXT_XML = "text/xml";

    public static final String SOAP_CONTENT_TYPE_PARAM_CHARSET   = "charset";
    public static final String SOAP_CONTENT_TYPE_PARAM_ACTION    = "action";

    private ContentType contentType;

    public SoapContentType(String fullContentType) throws InvalidContentTypeException
    {
        try
        {
            // A parse failure is rethrown as InvalidContentTypeException, with the bad input in
            // the message and the ParseException kept as the cause.
            this.contentType = new ContentType(fullContentType);
        }
        catch (ParseException pe)
        {
            final String MSG_FMT = "Specified content type \"%s\" isn't a valid content type";
            String msg = String.format(MSG_FMT, fullContentType);
            throw new InvalidContentTypeException(msg, pe);
        }
    }

    public String getFullContentType()
    {
        return this.contentType.toString();
    }

    @Override
    public String toString()
    {
        return getFullContentType();
    }

    public boolean validSoapContentType()
    {
        // match compares only the primary and sub type, ignoring case and parameters. For example,
        // "application/soap+xml; charset=UTF-8" is accepted, while "application/xml" is rejected.
        return ( this.contentType.match(SOAP_CONTENT_TYPE_APP_XML) || this.contentType.match(SOAP_CONTENT_TYPE_TEXT_XML) );
    }

    public void setCharset(String theCharset)
    {
        this.contentType.setParameter(SOAP_CONTENT_TYPE_PARAM_CHARSET, theCharset);
    }

    public String getCharset()
    {
        // Returns null when the header has no charset parameter. The action parameter behaves the
        // same way.
        return this.contentType.getParameter(SOAP_CONTENT_TYPE_PARAM_CHARSET);
    }

    public void setSoapAction(String theSoapAction)
    {
        this.contentType.setParameter(SOAP_CONTENT_TYPE_PARAM_ACTION, theSoapAction);
    }

    public String getSoapAction()
    {
        return this.contentType.getParameter(SOAP_CONTENT_TYPE_PARAM_ACTION);
    }

}
