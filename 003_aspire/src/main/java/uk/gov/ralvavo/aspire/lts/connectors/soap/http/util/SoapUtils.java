/*
 * Holds the SOAP 1.1 and 1.2 envelope namespaces and element names. It also compares namespace
 * URIs and maps a received envelope namespace to a SoapVersionEnum.
 */
package uk.gov.ralvavo.aspire.lts.connectors.soap.http.util;

public final class SoapUtils
{
    public static final String NAMESPACE_SOAP_11 = "http://schemas.xmlsoap.org/soap/envelope";
    public static final String NAMESPACE_SOAP_12 = "http://www.w3.org/2003/05/soap-envelope";

    public static final String ELEMENT_SOAP_ENVELOPE = "Envelope";
    public static final String ELEMENT_SOAP_HEADER = "Header";
    public static final String ELEMENT_SOAP_BODY = "Body";

    // A received namespace also matches when it carries a trailing slash
    public static final boolean namespacesMatch(String expectedNS, String receivedNS)
    {
        // A null on either side never matches.
        if ((expectedNS == null) || (receivedNS == null))
        {
            return false;
        }
        // The check is one-sided. An expected "a/b" matches a received "a/b/", but an expected
        // "a/b/" does not match a received "a/b".
        return (expectedNS.equals(receivedNS) || (expectedNS + "/").equals(receivedNS));
    }

    public static final String UTF_8 = "UTF-8";

    public static final SoapVersionEnum deduceSoapVersion(String namespaceURI)
    {
        // SOAP 1.2 is tested first. A null or unrecognised URI fails both checks and yields
        // UNKNOWN.
        if (namespacesMatch(NAMESPACE_SOAP_12, namespaceURI))
        {
            return SoapVersionEnum.V12;
        }
        if (namespacesMatch(NAMESPACE_SOAP_11, namespaceURI))
        {
            return SoapVersionEnum.V11;
        }
        return SoapVersionEnum.UNKNOWN;
    }

}
