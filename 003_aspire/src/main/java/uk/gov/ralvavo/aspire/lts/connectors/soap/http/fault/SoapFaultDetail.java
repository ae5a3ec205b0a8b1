/*
 * Pairs a fault code with an optional reason string, set once in the constructor and read through
 * the getters.
 */
package uk.gov.ralvavo.aspire.lts.connectors.soap.http.fault;

public class SoapFaultDetail
{
    private SoapFaultCodeEnum code;
    private String reason;

    public SoapFaultDetail(SoapFaultCodeEnum theCode)
    {
        // The one-argument form leaves the reason null, so callers of getReason must handle null.
        this(theCode, null);
    }

    public SoapFaultDetail(SoapFaultCodeEnum theCode, String theReason)
    {
        this.code = theCode;
        this.reason = theReason;
    }

    public SoapFaultCodeEnum getCode()
    {
        return code;
    }

    public String getReason()
    {
        return reason;
    }

}
