/*
 * Holds the figures of one VAT return as plain strings, filled through setters and read by
 * BusinessRulesTemplate. totalVat and vatReclaimedOnInputs are parsed into BigDecimal when the
 * rules run, so they must be non-null decimal text. aASBalancingPayment may be null, and
 * applyRules can set it to 0 for annual-accounting traders with an effective direct debit.
 * toString delegates to Utils.toString.
 */
package uk.gov.ralvavo.aspire.lts.requesthandlers.vat;

import uk.gov.ralvavo.aspire.lts.utils.Utils;

public class BusinessRulesData {
	private String traderVrn;
	private String periodId;
	private String periodStart;
	private String periodEnd;
	private String currencyCode;
	private String receiptTimestamp;
	private String netECSupplies;
	private String vatReclaimedOnInputs;
	private String netVat;
	/**
	 * Compared against vatReclaimedOnInputs to choose payment, repayment or nil outcome; must
	 * parse as a BigDecimal.
	 */
	private String totalVat;
	private String aASBalancingPayment;

	public String getCurrencyCode() {
		return currencyCode;
	}
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
	public String getNetECSupplies() {
		return netECSupplies;
	}
	public void setNetECSupplies(String netECSupplies) {
		this.netECSupplies = netECSupplies;
	}
	public String getNetVat() {
		return netVat;
	}
	public void setNetVat(String netVat) {
		this.netVat = netVat;
	}
	public String getPeriodEnd() {
		return periodEnd;
	}
	public void setPeriodEnd(String periodEnd) {
		this.periodEnd = periodEnd;
	}
	public String getPeriodId() {
		return periodId;
	}
	public void setPeriodId(String periodId) {
		this.periodId = periodId;
	}
	public String getPeriodStart() {
		return periodStart;
	}
	public void setPeriodStart(String periodStart) {
		this.periodStart = periodStart;
	}
	public String getReceiptTimestamp() {
		return receiptTimestamp;
	}
	public void setReceiptTimestamp(String receiptTimestamp) {
		this.receiptTimestamp = receiptTimestamp;
	}
	public String getTotalVat() {
		return totalVat;
	}
	public void setTotalVat(String totalVat) {
		this.totalVat = totalVat;
	}
	public String getTraderVrn() {
		return traderVrn;
	}
	public void setTraderVrn(String traderVrn) {
		this.traderVrn = traderVrn;
	}
	public String getVatReclaimedOnInputs() {
		return vatReclaimedOnInputs;
	}
	public void setVatReclaimedOnInputs(String vatReclaimedOnInputs) {
		this.vatReclaimedOnInputs = vatReclaimedOnInputs;
	}
	public String getAASBalancingPayment() {
		return aASBalancingPayment;
	}
	/**
	 * The parameter name differs from the field, so the field is assigned without this.
	 */
	public void setAASBalancingPayment(String balancingPayment) {
		aASBalancingPayment = balancingPayment;
	}

	@Override
	public String toString(){
		return Utils.toString(this);
	}

}
