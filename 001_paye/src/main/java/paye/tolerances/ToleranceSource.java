/*
 * Looks up the tolerance for an error code by tax year and channel.
 */
package paye.tolerances;

import paye.channel.SubmissionChannel;
import paye.multiyear.TaxYear;

public interface ToleranceSource {
	Tolerance getTolerance(TaxYear taxYear, SubmissionChannel submissionChannel, String errorCode);
}
