package hmrc.bizrules;

import bizrules.AbstractBusinessRule;
import bizrules.BusinessRuleError;

import processingError.ProcessingError;

/**
 * Business rule whose errors count against a quality stage: getQualityStage() (QS2 unless
 * overridden), or QS3 for raiseQS3Error. The stage travels as application data of the error.
 */
public abstract class AbstractHMRCBusinessRule extends AbstractBusinessRule {

	private QualityStage raisingStage;

	protected QualityStage getQualityStage() {
		return QualityStage.QS2;
	}

	@Override
	protected BusinessRuleError raiseError(String subCode, Object valueInError) {
		BusinessRuleError error = super.raiseError(subCode, valueInError);
		error.addApplicationData(raisingStage != null ? raisingStage : getQualityStage());
		return error;
	}

	protected BusinessRuleError raiseQS3Error(String subCode) {
		raisingStage = QualityStage.QS3;
		try {
			return raiseError(subCode);
		} finally {
			raisingStage = null;
		}
	}

	/**
	 * The stage recorded on an error, QS2 when none is.
	 */
	public static QualityStage getQualityStage(ProcessingError error) {
		for (Object datum : error.getApplicationData()) {
			if (datum instanceof QualityStage) {
				return (QualityStage) datum;
			}
		}
		return QualityStage.QS2;
	}
}
