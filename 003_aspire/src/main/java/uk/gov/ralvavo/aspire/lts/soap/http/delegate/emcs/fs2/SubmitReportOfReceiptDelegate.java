/*
 * Gives DefaultHttpSoapDelegate the values it needs for this message: the EMCS-FS2-ie818Config.xml
 * configuration, a SubmissionMessageComposer, and two static response directories. Only the first
 * directory is specific to this class, and the class holds no other state.
 */
package uk.gov.ralvavo.aspire.lts.soap.http.delegate.emcs.fs2;

import uk.gov.ralvavo.aspire.lts.composers._IMessageComposer;
import uk.gov.ralvavo.aspire.lts.composers.soap.emcs.SubmissionMessageComposer;
import uk.gov.ralvavo.aspire.lts.soap.http.delegate.emcs.DefaultHttpSoapDelegate;

public class SubmitReportOfReceiptDelegate extends DefaultHttpSoapDelegate {

    private static final String CONFIG_FILE = "EMCS-FS2-ie818Config.xml";
    /**
     * Resolves to LTS_ROOT, resources, responses, EMCS-FS2 and SubmitReportOfReceipt, joined with
     * PS.
     */
    private static final String STATIC_RESPONSES_FILEPATH = LTS_ROOT + PS + "resources" + PS + "responses" + PS + "EMCS-FS2"  + PS + "SubmitReportOfReceipt";
    /**
     * Shared with the other EMCS-FS2 delegates, so the authentication responses are the same files
     * for every FS2 submission.
     */
    private static final String AUTH_STATIC_RESPONSES_FILEPATH = LTS_ROOT + PS + "resources" + PS + "responses" + PS + "EMCS-FS2" + PS + "SubmissionAuthentication";

    @Override
    protected String getConfigFileName() {
        return CONFIG_FILE;
    }

    @Override
    protected _IMessageComposer getMessageComposer() {
        // The composer is created afresh on each call.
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
