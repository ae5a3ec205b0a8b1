/*
 * Carries the tax year, channel and two flags of one PAYE validation; EOYValidatorProvider casts
 * its params to this type and reads the year, channel and tolerance flag from it.
 */
package paye.eoy.validator;

import com.gsl.docValidator.ValidationParams;

import paye.channel.SubmissionChannel;
import paye.multiyear.TaxYear;

/**
 * Parameters of a PAYE validation.
 */
public class PAYEValidationParams extends ValidationParams {

	private TaxYear taxYear;
	/**
	 * getChannel returns UNKNOWN, not null, until setChannel is called.
	 */
	private SubmissionChannel channel = SubmissionChannel.UNKNOWN;
	/**
	 * On by default, so processResult runs the tolerance check unless a caller turns it off.
	 */
	private boolean toleranceCheckRequired = true;
	private boolean injectMISResultIntoResponse = false;

	public TaxYear getTaxYear() {
		return taxYear;
	}

	/**
	 * From a raw year such as "1415"; null or an unknown year gives null.
	 */
	public void setTaxYear(String taxYear) {
		// Whitespace is trimmed before the lookup, so " 1415 " gives the same year as "1415".
		this.taxYear = taxYear == null ? null : TaxYear.fromRawString(taxYear.trim());
	}

	public SubmissionChannel getChannel() {
		return channel;
	}

	public void setChannel(SubmissionChannel channel) {
		this.channel = channel;
	}

	public boolean getToleranceCheckRequired() {
		return toleranceCheckRequired;
	}

	public void setToleranceCheckRequired(boolean toleranceCheckRequired) {
		this.toleranceCheckRequired = toleranceCheckRequired;
	}

	public boolean getInjectMISResultIntoResponse() {
		return injectMISResultIntoResponse;
	}

	public void setInjectMISResultIntoResponse(boolean injectMISResultIntoResponse) {
		this.injectMISResultIntoResponse = injectMISResultIntoResponse;
	}
}
