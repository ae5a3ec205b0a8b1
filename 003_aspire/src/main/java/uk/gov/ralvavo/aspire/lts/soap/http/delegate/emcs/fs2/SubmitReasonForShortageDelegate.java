/*
 * Fills the DefaultHttpSoapDelegate hooks for this message: it names EMCS-FS2-ie871Config.xml as
 * the configuration, hands back a SubmissionMessageComposer, and gives a per-message response
 * directory plus the shared EMCS-FS2 authentication directory.
 */
package uk.gov.ralvavo.aspire.lts.soap.http.delegate.emcs.fs2;

import uk.gov.ralvavo.aspire.lts.composers._IMessageComposer;
import uk.gov.ralvavo.aspire.lts.composers.soap.emcs.SubmissionMessageComposer;
import uk.gov.ralvavo.aspire.lts.soap.http.delegate.emcs.DefaultHttpSoapDelegate;

public class SubmitReasonForShortageDelegate extends DefaultHttpSoapDelegate {

    private static final String CONFIG_FILE = "EMCS-FS2-ie871Config.xml";
    /**
     * Built the same way as the other EMCS-FS2 paths, ending in a SubmitReasonForShortage folder.
     */
    private static final String STATIC_RESPONSES_FILEPATH = LTS_ROOT + PS + "resources" + PS + "responses" + PS + "EMCS-FS2" + PS + "SubmitReasonForShortage";
    /**
     * Identical to the authentication path in the other EMCS-FS2 delegates, so all four read from
     * one SubmissionAuthentication folder.
     */
    private static final String AUTH_STATIC_RESPONSES_FILEPATH = LTS_ROOT + PS + "resources" + PS + "responses" + PS + "EMCS-FS2" + PS + "SubmissionAuthentication";

    @Override
    protected String getConfigFileName() {
        return CONFIG_FILE;
    }

    @Override
    protected _IMessageComposer getMessageComposer() {
        // Returns a new instance on every call rather than a cached one.
        return new SubmissionMessageComposer();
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
