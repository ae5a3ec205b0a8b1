package subproc;

import com.gsl.docValidator.DocumentValidatorImplementor;

import hmrc.validator.ChRISEnvelopeValidatorProvider;
import hmrc.validator.ERICEnvelopeValidatorProvider;
import hmrc.validator.GatewayEnvelopeValidatorProvider;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import paye.eoy.validator.P38AValidatorProvider;
import paye.eoy.validator.PAYEValidationDelegate;
import paye.eoy.validator.PAYEValidationParams;
import paye.eoy.validator.PAYEValidationResult;

/**
 * Validates PAYE submissions. Each call builds its own validator, delegate and providers on the
 * calling thread, writes the response to the writer and flushes it.
 */
public class SubmissionValidatorFactory {

	private static final SubmissionValidatorFactory INSTANCE = new SubmissionValidatorFactory();

	public static SubmissionValidatorFactory getInstance() {
		return INSTANCE;
	}

	public PAYEValidationResult validateSubmission(Reader submission, Writer response, PAYEValidationParams params)
			throws IOException, SAXException {
		DocumentValidatorImplementor validator = new DocumentValidatorImplementor(params,
				new PAYEValidationDelegate(params, response));
		validator.addProvider(new GatewayEnvelopeValidatorProvider());
		validator.addProvider(new ChRISEnvelopeValidatorProvider());
		validator.addProvider(new ERICEnvelopeValidatorProvider());
		validator.addProvider(new P38AValidatorProvider());
		PAYEValidationResult result = (PAYEValidationResult) validator.validate(new InputSource(submission));
		response.flush();
		return result;
	}
}
