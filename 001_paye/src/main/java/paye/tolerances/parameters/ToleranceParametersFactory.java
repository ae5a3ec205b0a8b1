package paye.tolerances.parameters;

import paye.multiyear.TaxYear;

/**
 * The tolerance thresholds of each tax year. No year has thresholds above zero: every active year
 * gets ZERO_TOLERANCES, so no discrepancy is tolerated.
 */
public final class ToleranceParametersFactory {

	public static final ToleranceParameters ZERO_TOLERANCES = new ToleranceParametersImpl(0, 0.0, 0.0, 0.0, 0.0);

	private ToleranceParametersFactory() {
	}

	/**
	 * @throws ToleranceNotSupportedException for a year that is not active, or null
	 */
	public static ToleranceParameters getInstance(TaxYear taxYear) {
		if (taxYear == null || !taxYear.isActive()) {
			throw new ToleranceNotSupportedException(taxYear);
		}
		return ZERO_TOLERANCES;
	}
}
