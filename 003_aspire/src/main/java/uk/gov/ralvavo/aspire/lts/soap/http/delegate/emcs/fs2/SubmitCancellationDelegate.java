/*
 * Configures the base SOAP delegate for cancellation submissions. When the incoming type and
 * namespace match this config file, the handlers run with the SubmitCancellation and
 * SubmissionAuthentication paths as the Static and Authentication request attributes. The shared
 * submission composer then builds the reply.
 */
package uk.gov.ralvavo.aspire.lts.soap.http.delegate.emcs.fs2;

import uk.gov.ralvavo.aspire.lts.composers._IMessageComposer;
import uk.gov.ralvavo.aspire.lts.composers.soap.emcs.SubmissionMessageComposer;
import uk.gov.ralvavo.aspire.lts.soap.http.delegate.emcs.DefaultHttpSoapDelegate;

public class SubmitCancellationDelegate extends DefaultHttpSoapDelegate {

    private static final String CONFIG_FILE = "EMCS-FS2-ie810Config.xml";
    private static final String STATIC_RESPONSES_FILEPATH =
            LTS_ROOT +
                    PS + "resources" +
                    PS + "responses" +
                    PS + "EMCS-FS2" +
                    PS + "SubmitCancellation";

    /**
     * Points at the authentication directory that all four submission delegates use, not at a
     * cancellation-specific one.
     */
    private static final String AUTH_STATIC_RESPONSES_FILEPATH =
            LTS_ROOT +
                    PS + "resources" +
                    PS + "responses" +
                    PS + "EMCS-FS2" +
                    PS + "SubmissionAuthentication";

    @Override
    protected String getConfigFileName() {
        return CONFIG_FILE;
    }

    @Override
    protected _IMessageComposer getMessageComposer() {
        // Only called for messages that matched the config; mismatched ones get the base class's
        // error response instead.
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
