/*
 * Answers the DefaultHttpSoapDelegate hooks with the EMCS-FS2-ie825Config.xml configuration, a
 * SubmissionMessageComposer, and two directories of static responses. Apart from those constants,
 * the class holds no state.
 */
package uk.gov.ralvavo.aspire.lts.soap.http.delegate.emcs.fs2;

import uk.gov.ralvavo.aspire.lts.composers._IMessageComposer;
import uk.gov.ralvavo.aspire.lts.composers.soap.emcs.SubmissionMessageComposer;
import uk.gov.ralvavo.aspire.lts.soap.http.delegate.emcs.DefaultHttpSoapDelegate;

public class SubmitSplitMovementDelegate extends DefaultHttpSoapDelegate {

    private static final String CONFIG_FILE = "EMCS-FS2-ie825Config.xml";
    /**
     * The final folder is SplitMovement, not the class name, so renaming either one does not keep
     * them in step.
     */
    private static final String STATIC_RESPONSES_FILEPATH = LTS_ROOT + PS + "resources" + PS + "responses" + PS + "EMCS-FS2" + PS + "SplitMovement";
    /**
     * Points at the same EMCS-FS2 SubmissionAuthentication folder as the other FS2 delegates.
     */
    private static final String AUTH_STATIC_RESPONSES_FILEPATH = LTS_ROOT + PS + "resources" + PS + "responses" + PS + "EMCS-FS2" + PS + "SubmissionAuthentication";

    @Override
    protected String getConfigFileName() {
        return CONFIG_FILE;
    }

    @Override
    protected _IMessageComposer getMessageComposer() {
        // Returns a new composer on each call, never a shared one.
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
