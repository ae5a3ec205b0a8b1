package paye.multiyear;

/**
 * An obsolete tax year, or one of the UNSUPPORTED and UNKNOWN sentinels.
 */
public class InactiveTaxYear extends TaxYear {

	InactiveTaxYear(String yearString) {
		super(yearString);
	}

	public boolean isActive() {
		return false;
	}
}
