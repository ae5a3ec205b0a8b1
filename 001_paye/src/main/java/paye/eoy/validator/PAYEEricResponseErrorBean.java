/*
 * Wraps a mapped error detail and its processing error as a PAYE response error, and fixes its
 * tolerance once, at construction. The mapper is asked only when it is a ToleranceSource and the
 * context is a PAYETranslationContext, which supplies the year and channel. getValueInError reads
 * through to the processing error.
 */
package paye.eoy.validator;

import ericResponse.output.error.ERErrorDetail;
import ericResponse.output.error.EricResponseErrorBean;
import ericResponse.output.translator.TranslationContext;
import ericResponse.output.translator.mapper.ErrorMapper;

import paye.eoy.output.mapper.PAYETranslationContext;
import paye.tolerances.Tolerance;
import paye.tolerances.ToleranceSource;

import processingError.ProcessingError;

/**
 * A PAYE response error whose tolerance is the one its mapper gives the subcode for the year and
 * channel; TYPE_1 when the mapper gives none.
 */
public class PAYEEricResponseErrorBean extends EricResponseErrorBean implements PAYEEricResponseError {

	private final Tolerance tolerance;

	public PAYEEricResponseErrorBean(ERErrorDetail detail, ProcessingError pe, TranslationContext translationContext, ErrorMapper mapper) {
		super(detail, pe);
		Tolerance found = null;
		if (mapper instanceof ToleranceSource && translationContext instanceof PAYETranslationContext) {
			PAYETranslationContext context = (PAYETranslationContext) translationContext;
			found = ((ToleranceSource) mapper).getTolerance(context.getTaxYear(), context.getChannel(), pe.getSubCode());
		}
		// A subcode the mapper does not list, or a lookup that was skipped, leaves found null, so
		// getTolerance never returns null.
		tolerance = found == null ? Tolerance.TYPE_1 : found;
	}

	public Tolerance getTolerance() {
		return tolerance;
	}

	public Object getValueInError() {
		return getProcessingError().getValueInError();
	}
}
