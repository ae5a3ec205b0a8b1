package uk.gov.ralvavo.aspire.lts.requesthandlers;

import uk.gov.ralvavo.aspire.lts.model.LTSResponse;

/**
 * The mark is optional here. A present but wrong mark still fails as in the parent.
 */
public class IRMarkHandlerOpt extends IRMarkHandler {

    // Validate the IRMark if present, but a missing IRMark is not an error: just return true.
    @Override
    protected boolean noIRMarkError(LTSResponse response) {
        return true;
    }
}
