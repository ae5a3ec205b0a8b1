/*
 * Supplies DefaultHttpSoapDelegate with EMCS-FS3-ie813Config.xml, a SubmissionMessageComposer, a
 * directory for this message's static responses, and the shared EMCS-FS3 authentication directory.
 */
package uk.gov.ralvavo.aspire.lts.soap.http.delegate.emcs.fs3;

import uk.gov.ralvavo.aspire.lts.composers._IMessageComposer;
import uk.gov.ralvavo.aspire.lts.composers.soap.emcs.SubmissionMessageComposer;
import uk.gov.ralvavo.aspire.lts.soap.http.delegate.emcs.DefaultHttpSoapDelegate;

public class SubmitChangeOfDestinationDelegate extends DefaultHttpSoapDelegate {

    private static final String CONFIG_FILE = "EMCS-FS3-ie813Config.xml";
    /**
     * Resolves to LTS_ROOT, resources, responses, EMCS-FS3 and SubmitChangeOfDestination, joined
     * with PS.
     */
    private static final String STATIC_RESPONSES_FILEPATH = LTS_ROOT + PS + "resources" + PS + "responses" + PS + "EMCS-FS3" + PS + "SubmitChangeOfDestination";
    /**
     * Points at the same FS3 SubmissionAuthentication folder as the other submission delegates in
     * this package.
     */
    private static final String AUTH_STATIC_RESPONSES_FILEPATH = LTS_ROOT + PS + "resources" + PS + "responses" + PS + "EMCS-FS3" + PS + "SubmissionAuthentication";

    @Override
    protected String getConfigFileName() {
        return CONFIG_FILE;
    }

    @Override
    protected _IMessageComposer getMessageComposer() {
        // Each call returns a newly built composer.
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
