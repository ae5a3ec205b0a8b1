package paye.channel;

/**
 * <p>
 * Submission channels for EOY
 * </p>
 */
public enum SubmissionChannel {
  FBI,
  EDI,
  Paper,
  /**
   * UNKNOWN is distinct from null, which means no channel was set.
   */
  UNKNOWN
}
