package uk.gov.ralvavo.aspire.lts.requesthandlers.vat;

/**
 * Outcomes that a VAT business-rules check can report for a submission.
 */
public enum Status {
    ACCEPTED,
    REJECTED_INVALID_TRADER_VRN,
    REJECTED_INVALID_PERIOD,
    REJECTED_INVALID_BALANCING_PAYMENT
}
