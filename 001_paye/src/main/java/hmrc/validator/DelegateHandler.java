package hmrc.validator;

import com.gsl.docValidator.ValidationParams;

import ericResponse.output.error.EricResponseErrorFactory;
import ericResponse.output.translator.TranslationContext;

/**
 * The message-specific part of an HMRC validation delegate, set by the provider that recognised
 * the message.
 */
public interface DelegateHandler {

	public HMRCValidationResultInterface createResult(HMRCValidationDelegate delegate, ValidationParams params);

	/**
	 * Called once the result holds its errors, before the response is written.
	 */
	public void processResult(HMRCValidationResultInterface result, ValidationParams params);

	/**
	 * May return null for the delegate's default factory.
	 */
	public EricResponseErrorFactory createEricResponseErrorFactory();

	public TranslationContext createTranslationContext();
}
