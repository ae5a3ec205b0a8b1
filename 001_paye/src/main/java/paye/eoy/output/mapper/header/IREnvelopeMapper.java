/*
 * Handles IREnvelopeRule errors with a single table row, for the "No IR Envelope" sub-code. It
 * reports itself active for every context. It answers UNKNOWN for the tax year and the channel and
 * never reads them from the context.
 */
package paye.eoy.output.mapper.header;

import ericResponse.output.translator.TranslationContext;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;

public class IREnvelopeMapper extends AbstractPAYEErrorMapper {

	@Override
	protected TaxYear[] getActiveTaxYears() {
		// Returns null instead of a list; isActive below always returns true, so this mapper never
		// decides activity by tax year.
		return null;
	}

	@Override
	protected TaxYear getTaxYearFromTranslationContext(TranslationContext context) {
		return TaxYear.UNKNOWN;
	}

	@Override
	protected SubmissionChannel getSubmissionChannelFromTranslationContext(TranslationContext context) {
		return SubmissionChannel.UNKNOWN;
	}

	@Override
	public boolean isActive(TranslationContext context) {
		return true;
	}

	@Override
	protected String[][] getErrorMapData() {
		return new String[][] {
                {"No IR Envelope",		"6010",		"IREnvelope"},
		};
	}

	@Override
	protected String getLocator(String subCode) {
		return "IRenvelope";
	}

	@Override
	public String[] getRuleNames() {
		return new String[] { "IREnvelopeRule" };
	}
	
}
