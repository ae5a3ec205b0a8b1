/*
 * Pairs each SOAP version label with its envelope namespace from SoapUtils. deduceSoapVersion
 * returns UNKNOWN when neither namespace matches.
 */
package uk.gov.ralvavo.aspire.lts.connectors.soap.http.util;

public enum SoapVersionEnum
{
    V11("1.1", SoapUtils.NAMESPACE_SOAP_11),
    V12("1.2", SoapUtils.NAMESPACE_SOAP_12),
    /**
     * UNKNOWN has the label "X" and a null namespace, so getNamespace can return null.
     */
    UNKNOWN("X", null);

    private final String version;
    private final String namespace;

    SoapVersionEnum(String theVersion, String theNamespace)
    {
        this.version = theVersion;
        this.namespace = theNamespace;
    }

    public String getVersion()
    {
        return this.version;
    }

    public String getNamespace()
    {
        return this.namespace;
    }
}
