package hmrc.bizrules;

/**
 * The quality stage an error counts against.
 */
public enum QualityStage {
	QS2,
	QS3
}
