/*
 * Supplies the settings that DefaultHttpSoapDelegate asks its subclasses for: the configuration
 * file name, a SubmissionMessageComposer, and two directories of static responses. No instance
 * state is kept, and every value except the composer is a fixed constant.
 */
package uk.gov.ralvavo.aspire.lts.soap.http.delegate.emcs.fs2;

import uk.gov.ralvavo.aspire.lts.composers._IMessageComposer;
import uk.gov.ralvavo.aspire.lts.composers.soap.emcs.SubmissionMessageComposer;
import uk.gov.ralvavo.aspire.lts.soap.http.delegate.emcs.DefaultHttpSoapDelegate;

public class SubmitExplainDelayToDeliveryDelegate extends DefaultHttpSoapDelegate {

    private static final String CONFIG_FILE = "EMCS-FS2-ie837Config.xml";
    /**
     * Joins LTS_ROOT, resources, responses, EMCS-FS2 and SubmitExplainDelayToDelivery, with PS
     * between each part.
     */
    private static final String STATIC_RESPONSES_FILEPATH = LTS_ROOT + PS + "resources" + PS + "responses" + PS + "EMCS-FS2"  + PS + "SubmitExplainDelayToDelivery";
    /**
     * Holds the same SubmissionAuthentication path that the other three EMCS-FS2 delegates use, so
     * changing that directory affects all four.
     */
    private static final String AUTH_STATIC_RESPONSES_FILEPATH = LTS_ROOT + PS + "resources" + PS + "responses" + PS + "EMCS-FS2" + PS + "SubmissionAuthentication";


    @Override
    protected String getConfigFileName() {
        return CONFIG_FILE;
    }

    @Override
    protected _IMessageComposer getMessageComposer() {
        // Each call builds a fresh composer, so no composer state carries over from one call to
        // the next.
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
