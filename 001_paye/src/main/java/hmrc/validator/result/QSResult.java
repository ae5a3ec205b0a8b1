package hmrc.validator.result;

/**
 * The result of a submission against one quality stage.
 */
public class QSResult {

	private final int errorCount;

	public QSResult(int errorCount) {
		this.errorCount = errorCount;
	}

	public int getErrorCount() {
		return errorCount;
	}
}
