package hmrc.validator.result;

import com.gsl.docValidator.ValidationResult;

import ericResponse.output.IREnvelopeDetails;
import ericResponse.output.error.EricResponseError;

import govtalk.header.GovTalkHeaderDetails;

import java.math.BigDecimal;
import java.util.List;

/**
 * All HMRC messages should generate an extension of Validation Result that implements this interface.
 */
public interface HMRCValidationResult extends ValidationResult{

  /**
   * Get the errors that need to be converted into a response.
   * @return should return null or a list of errors
   */
  public List<EricResponseError> getEricResponseErrors();

  /**
   * Any HMRC message may provide a result against two different QS schemas (QS2, QS3). This method should provide the
   * result against the QS2 schema for these messages. Messages that do not implement both QS schemas can simply return
   * null from this method
   * @return should return null or the result against the QS2 schema
   */
  public QSResult getQS2Result();

  /**
   * See getQS2Result().
   *
   * @return should return null or the result against the QS3 schema
   */
  public QSResult getQS3Result();

  /**
   * The monetary discrepancy is an amount in pounds payable that needs to be added to the {@link #getQS3Result() QS3Result}.
   *
   * @return a monetary discrepancy from a validation result
   */
  public BigDecimal getQS3MonetaryDiscrepancy();

  /**
   * Provides a structure for holding collected details from the GovTalk Header.
   *
   * @return the collected GovTalk header details
   */
  public GovTalkHeaderDetails getGovTalkHeaderDetails();
  /**
   * Details collected from the IR envelope, held alongside the GovTalk header details.
   */
  public IREnvelopeDetails getIrEnvelopeDetails();
}
