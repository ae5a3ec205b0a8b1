/*
 * Configures the base SOAP delegate for trader movement lookups. Process reads the named config
 * from the NonConfigurable config directory and rejects any message whose type or namespace
 * differs from it. Otherwise it runs the configured handlers, with the two response paths below
 * set as request attributes.
 */
package uk.gov.ralvavo.aspire.lts.soap.http.delegate.emcs.fs2;

import uk.gov.ralvavo.aspire.lts.composers._IMessageComposer;
import uk.gov.ralvavo.aspire.lts.composers.soap.emcs.fs2.GetMovementForTraderMessageComposer;
import uk.gov.ralvavo.aspire.lts.soap.http.delegate.emcs.DefaultHttpSoapDelegate;

public class GetMovementForTraderDelegate extends DefaultHttpSoapDelegate {

    private static final String CONFIG_FILE = "EMCS-FS2-GET1Config.xml";

    private static final String STATIC_RESPONSES_FILEPATH =
            LTS_ROOT +
                    PS + "resources" +
                    PS + "responses" +
                    PS + "EMCS-FS2" +
                    PS + "GetMovementForTrader";

    private static final String AUTH_STATIC_RESPONSES_FILEPATH = STATIC_RESPONSES_FILEPATH;

    @Override
    protected String getConfigFileName() {
        return CONFIG_FILE;
    }

    @Override
    protected _IMessageComposer getMessageComposer() {
        // A new composer is built on every call, and process asks for one only after the handler
        // chain has finished without an exception.
        return new GetMovementForTraderMessageComposer();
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
