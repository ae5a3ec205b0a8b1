/*
 * Answers the DefaultHttpSoapDelegate hooks with EMCS-FS3-PVTConfig.xml, a
 * PreValidateTraderMessageComposer, and one static response directory that serves both lookups.
 */
package uk.gov.ralvavo.aspire.lts.soap.http.delegate.emcs.fs3;

import uk.gov.ralvavo.aspire.lts.composers._IMessageComposer;
import uk.gov.ralvavo.aspire.lts.composers.soap.emcs.PreValidateTraderMessageComposer;
import uk.gov.ralvavo.aspire.lts.soap.http.delegate.emcs.DefaultHttpSoapDelegate;

public class PreValidateTraderDelegate extends DefaultHttpSoapDelegate {

    private static final String CONFIG_FILE = "EMCS-FS3-PVTConfig.xml";
    /**
     * Resolves to LTS_ROOT, resources, responses, EMCS-FS3 and PreValidateTrader, joined with PS.
     */
    private static final String STATIC_RESPONSES_FILEPATH = LTS_ROOT + PS + "resources" + PS + "responses" + PS + "EMCS-FS3" + PS + "PreValidateTrader";
    /**
     * Reuses the message's own folder rather than the shared FS3 SubmissionAuthentication folder.
     */
    private static final String AUTH_STATIC_RESPONSES_FILEPATH = STATIC_RESPONSES_FILEPATH;

    @Override
    protected String getConfigFileName() {
        return CONFIG_FILE;
    }

    @Override
    protected _IMessageComposer getMessageComposer() {
        // Each call creates a new composer, so no state is shared between calls.
        return new PreValidateTraderMessageComposer();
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
