/*
 * Gives DefaultHttpSoapDelegate the EMCS-FS3-ie819Config.xml configuration, a
 * SubmissionMessageComposer, a per-message response directory, and the shared EMCS-FS3
 * authentication directory. The class holds only these constants.
 */
package uk.gov.ralvavo.aspire.lts.soap.http.delegate.emcs.fs3;

import uk.gov.ralvavo.aspire.lts.composers._IMessageComposer;
import uk.gov.ralvavo.aspire.lts.composers.soap.emcs.SubmissionMessageComposer;
import uk.gov.ralvavo.aspire.lts.soap.http.delegate.emcs.DefaultHttpSoapDelegate;

public class SubmitAlertOrRejectionMovementDelegate extends DefaultHttpSoapDelegate {

    private static final String CONFIG_FILE = "EMCS-FS3-ie819Config.xml";
    /**
     * The final folder is AlertRejection, which is shorter than the class name, so a search by the
     * class name will not find it.
     */
    private static final String STATIC_RESPONSES_FILEPATH = LTS_ROOT + PS + "resources" + PS + "responses" + PS + "EMCS-FS3" + PS + "AlertRejection";
    /**
     * Same SubmissionAuthentication folder as the other FS3 submission delegates, so editing it
     * changes all of them.
     */
    private static final String AUTH_STATIC_RESPONSES_FILEPATH = LTS_ROOT + PS + "resources" + PS + "responses" + PS + "EMCS-FS3" + PS + "SubmissionAuthentication";

    @Override
    protected String getConfigFileName() {
        return CONFIG_FILE;
    }

    @Override
    protected _IMessageComposer getMessageComposer() {
        // A new SubmissionMessageComposer is returned on every call.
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
