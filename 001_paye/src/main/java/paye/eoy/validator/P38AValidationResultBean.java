package paye.eoy.validator;

import paye.multiyear.TaxYear;

/**
 * The result of a P38A validation, with the tax year it was validated for.
 */
public class P38AValidationResultBean extends PAYEValidationResultBean {

	private TaxYear taxYear;

	public TaxYear getTaxYear() {
		return taxYear;
	}

	public void setTaxYear(TaxYear taxYear) {
		this.taxYear = taxYear;
	}
}
