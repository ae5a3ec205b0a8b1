/*
 * Points the inherited SOAP delegate at the EMCS-FS3 report-of-receipt resources: the ie818
 * configuration file and the SubmitReportOfReceipt response directory, alongside the shared
 * SubmissionAuthentication directory. Messages are composed by SubmissionMessageComposer, as in
 * the sibling FS3 delegates, so this class differs from them only in its configuration file name
 * and response directory.
 */
package uk.gov.ralvavo.aspire.lts.soap.http.delegate.emcs.fs3;

import uk.gov.ralvavo.aspire.lts.composers._IMessageComposer;
import uk.gov.ralvavo.aspire.lts.composers.soap.emcs.SubmissionMessageComposer;
import uk.gov.ralvavo.aspire.lts.soap.http.delegate.emcs.DefaultHttpSoapDelegate;

/**
 * Implementation of the EMCS-FS3 Submit Report of Receipt delegate.
 *
 */
@SuppressWarnings("squid:S1200")
public class SubmitReportOfReceiptDelegate extends DefaultHttpSoapDelegate {

    private static final String CONFIG_FILE = "EMCS-FS3-ie818Config.xml";

    /**
     * Both paths are concatenated once, when the class is initialised, and not on each call to the
     * getters.
     */
    private static final String STATIC_RESPONSES_FILEPATH = LTS_ROOT + PS
        + "resources" + PS + "responses" + PS + "EMCS-FS3" + PS
        + "SubmitReportOfReceipt";

    private static final String AUTH_STATIC_RESPONSES_FILEPATH = LTS_ROOT + PS
        + "resources" + PS + "responses" +  PS + "EMCS-FS3" + PS + "SubmissionAuthentication";

    @Override
    protected String getConfigFileName() {
        return CONFIG_FILE;
    }

    @Override
    protected _IMessageComposer getMessageComposer() {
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
