package paye.multiyear;

/**
 * A tax year whose returns are still validated.
 */
public class ActiveTaxYear extends TaxYear {

	ActiveTaxYear(String yearString) {
		super(yearString);
	}

	public boolean isActive() {
		return true;
	}
}
