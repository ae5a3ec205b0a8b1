/*
 * Lists the five SOAP 1.2 fault code values. Each constant's text is spelled exactly like its own
 * name.
 */
package uk.gov.ralvavo.aspire.lts.connectors.soap.http.fault;

public enum SoapFaultCodeEnum
{
    DataEncodingUnknown("DataEncodingUnknown"),
    MustUnderstand("MustUnderstand"),
    Receiver("Receiver"),
    Sender("Sender"),
    VersionMismatch("VersionMismatch")
    ;

    private String text;

    SoapFaultCodeEnum(String theText)
    {
        this.text = theText;
    }

    public String getText()
    {
        return this.text;
    }

}
