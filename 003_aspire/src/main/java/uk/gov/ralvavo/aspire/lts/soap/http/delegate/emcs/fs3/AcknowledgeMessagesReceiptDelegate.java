/*
 * Gives DefaultHttpSoapDelegate the EMCS-FS3-ACKConfig.xml configuration, an
 * AcknowledgeMessagesReceiptMessageComposer, and a single response directory. That directory is
 * returned for both the normal and the authentication static responses.
 */
package uk.gov.ralvavo.aspire.lts.soap.http.delegate.emcs.fs3;

import uk.gov.ralvavo.aspire.lts.composers._IMessageComposer;
import uk.gov.ralvavo.aspire.lts.composers.soap.emcs.AcknowledgeMessagesReceiptMessageComposer;
import uk.gov.ralvavo.aspire.lts.soap.http.delegate.emcs.DefaultHttpSoapDelegate;

public class AcknowledgeMessagesReceiptDelegate extends DefaultHttpSoapDelegate {

    private static final String CONFIG_FILE = "EMCS-FS3-ACKConfig.xml";
    /**
     * Joins LTS_ROOT, resources, responses, EMCS-FS3 and AcknowledgeMessagesReceipt, with PS
     * between each part.
     */
    private static final String STATIC_RESPONSES_FILEPATH = LTS_ROOT + PS + "resources" + PS + "responses" + PS + "EMCS-FS3" + PS + "AcknowledgeMessagesReceipt";
    /**
     * Reuses the message's own directory, unlike the submission delegates, which point at a
     * SubmissionAuthentication folder.
     */
    private static final String AUTH_STATIC_RESPONSES_FILEPATH = STATIC_RESPONSES_FILEPATH;

    @Override
    protected String getConfigFileName() {
        return CONFIG_FILE;
    }

    @Override
    protected _IMessageComposer getMessageComposer() {
        // A dedicated composer is used here instead of SubmissionMessageComposer, and a new one is
        // made on every call.
        return new AcknowledgeMessagesReceiptMessageComposer();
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
