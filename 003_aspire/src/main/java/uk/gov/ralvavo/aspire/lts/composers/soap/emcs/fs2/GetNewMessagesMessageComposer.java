/*
 * Gives the element name and namespace URI that wrap a get-new-messages response. Both getters
 * return fixed constants, with the same values as the identically named class in the fs3 package.
 */
package uk.gov.ralvavo.aspire.lts.composers.soap.emcs.fs2;

import uk.gov.ralvavo.aspire.lts.composers.soap.SoapMessageComposer;

public class GetNewMessagesMessageComposer extends SoapMessageComposer
{
    public static final String   GETNEWMESSAGES_WRAPPER_ELEMENT = "GetNewMessagesResponse";
    public static final String GETNEWMESSAGES_WRAPPER_NAMESPACE = "http://www.govtalk.gov.uk/taxation/EMCS/GetNewMessagesResponse/3";

    public String getResponseWrapperElement()
    {
        return GETNEWMESSAGES_WRAPPER_ELEMENT;
    }
    public String getResponseWrapperNamespace()
    {
        return GETNEWMESSAGES_WRAPPER_NAMESPACE;
    }

}
