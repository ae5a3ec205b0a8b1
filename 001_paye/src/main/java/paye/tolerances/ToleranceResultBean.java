package paye.tolerances;

/**
 * The tolerance result of a submission: a quality stage that no error failed is tolerated.
 */
public class ToleranceResultBean implements ToleranceResult {

	private static final long serialVersionUID = 1L;

	private int qs2Failures;
	private int qs3Failures;

	public void failedQS2Tolerance() {
		qs2Failures++;
	}

	public void failedQS3Tolerance() {
		qs3Failures++;
	}

	public boolean isToleratedAtQS2() {
		return qs2Failures == 0;
	}

	public boolean isToleratedAtQS3() {
		return qs3Failures == 0;
	}

	/**
	 * No monetary discrepancy is worked out, so it is always zero.
	 */
	public double getTotalDiscrepancy() {
		return 0.0;
	}
}
