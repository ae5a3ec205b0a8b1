/*
 * Gives every Listener method an empty or null-returning body, so a subclass overrides only the
 * events it cares about. The listeners in this package override the start, end, character-data and
 * xpath handlers and inherit the rest from here. The two query methods return null rather than an
 * empty string or array.
 */
package uk.gov.ralvavo.aspire.lts.spox;

import uk.gov.ralvavo.chris.spox.Listener;
import uk.gov.ralvavo.chris.spox.SPOXException;
import uk.gov.ralvavo.chris.spox.xml.Attribute;

public class DefaultListener implements Listener {


    @SuppressWarnings("squid:S1172")
    public void commentFound(char[] ch, int start, int length) {
    }


    @SuppressWarnings("squid:S1172")
    public void characterDataFound(char[] data, int size) throws SPOXException {
    }


    public void documentFinished() throws SPOXException {
    }


    public void documentStarted() throws SPOXException {
    }


    @SuppressWarnings("squid:S1172")
    public void endElementFound(String name) throws SPOXException {
    }


    public String getNameSpace() throws SPOXException {
        return null;
    }


    /**
     * This returns null, not an empty array. CalcErrorsListener, GovTalkListener,
     * MessageClassListener and DecompressionDataListener each override it to return their own
     * paths.
     */
    public String[] getXPaths() throws SPOXException {
        return null;
    }


    public void nameSpaceFinished() throws SPOXException {
    }


    public void nameSpaceFound() throws SPOXException {
    }


    public void reset() throws SPOXException {
    }


    @SuppressWarnings("squid:S1172")
    public void startElementFound(String name, Attribute... attributes) throws SPOXException {
    }


    public void xpathFinished() throws SPOXException {
    }


    @SuppressWarnings("squid:S1172")
    public void xpathFound(String xpath) throws SPOXException {
    }

}
