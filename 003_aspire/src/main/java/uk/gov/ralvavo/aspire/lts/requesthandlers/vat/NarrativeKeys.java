/*
 * Defines fixed string keys naming VAT outcomes and trader conditions, such as invalid period, nil
 * payment, repayment and direct-debit states.
 */
package uk.gov.ralvavo.aspire.lts.requesthandlers.vat;

public interface NarrativeKeys {
    public static final String PAYMENT_ON_ACCOUNT = "PaymentOnAccount";
    public static final String ANNUAL_ACCOUNTING = "AnnualAccounting";
    /**
     * The two stagger values are lower case, unlike the other keys, and lookups must match the
     * case exactly.
     */
    public static final String STAGGER_MONTHLY = "monthly";
    public static final String STAGGER_QUARTERLY = "quarterly";
    public static final String UPDATE_ADDRESS = "UpdateAddress";
    public static final String COMPLETE_VAT101 = "CompleteVAT101";
    public static final String INVALID_PERIOD = "InvalidPeriod";
    public static final String INVALID_TRADER_VRN = "InvalidTraderVRN";
    public static final String NIL_PAYMENT = "NilPayment";
    public static final String REPAYMENT = "Repayment";
    public static final String DIRECT_DEBIT_PAYMENT_STATUS = "DirectDebitPaymentStatus";
    public static final String NOT_ELIGIBLE_FOR_DIRECT_DEBIT = "NotEligibleForDirectDebit";
    public static final String DDI_NOT_SETUP = "DDINotSetUp";
    public static final String DDI_NOT_YET_EFFECTIVE = "DDINotYetEffective";
    public static final String EXPIRED_PAYMENT_DUE_DATE = "ExpiredPaymentDueDate";
    public static final String INVALID_BALANCING_PAYMENT = "InvalidBalancingPayment";
}
