/*
 * Gives the element name and namespace URI that wrap a get-movement-for-trader response. Both
 * getters return fixed constants, with the same values as the identically named class in the fs3
 * package.
 */
package uk.gov.ralvavo.aspire.lts.composers.soap.emcs.fs2;

import uk.gov.ralvavo.aspire.lts.composers.soap.SoapMessageComposer;

public class GetMovementForTraderMessageComposer extends SoapMessageComposer
{
    public static final String GETMOVEMENT_WRAPPER_ELEMENT = "GetMovementForTraderResponse";
    public static final String GETMOVEMENT_WRAPPER_NAMESPACE = "http://www.govtalk.gov.uk/taxation/EMCS/GetMovementForTraderResponse/3";

    public String getResponseWrapperElement()
    {
        return GETMOVEMENT_WRAPPER_ELEMENT;
    }
    public String getResponseWrapperNamespace()
    {
        return GETMOVEMENT_WRAPPER_NAMESPACE;
    }
}
