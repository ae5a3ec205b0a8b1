/*
 * Supplies DefaultHttpSoapDelegate with EMCS-FS3-GET2Config.xml, a GetNewMessagesMessageComposer,
 * and one directory that is used for both normal and authentication static responses.
 */
package uk.gov.ralvavo.aspire.lts.soap.http.delegate.emcs.fs3;

import uk.gov.ralvavo.aspire.lts.composers._IMessageComposer;
import uk.gov.ralvavo.aspire.lts.composers.soap.emcs.fs3.GetNewMessagesMessageComposer;
import uk.gov.ralvavo.aspire.lts.soap.http.delegate.emcs.DefaultHttpSoapDelegate;

public class GetNewMessagesDelegate extends DefaultHttpSoapDelegate {

    private static final String CONFIG_FILE = "EMCS-FS3-GET2Config.xml";
    /**
     * Joins LTS_ROOT, resources, responses, EMCS-FS3 and GetNewMessages, with PS between each
     * part.
     */
    private static final String STATIC_RESPONSES_FILEPATH = LTS_ROOT + PS + "resources" + PS + "responses" + PS + "EMCS-FS3" + PS + "GetNewMessages";
    /**
     * Equal to the path above, so both getters return the same string.
     */
    private static final String AUTH_STATIC_RESPONSES_FILEPATH = STATIC_RESPONSES_FILEPATH;

    @Override
    protected String getConfigFileName() {
        return CONFIG_FILE;
    }

    @Override
    protected _IMessageComposer getMessageComposer() {
        // Returns a fresh GetNewMessagesMessageComposer on each call.
        return new GetNewMessagesMessageComposer();
    }

    @Override
    protected String getAuthStaticResponseFilepath() {
        return AUTH_STATIC_RESPONSES_FILEPATH;
    }

    @Override
    protected String getStaticResponseFilepath() {
        return STATIC_RESPONSES_FILEPATH;
    }

}
