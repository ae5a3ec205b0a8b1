package ericResponse.output.translator.mapper;

import ericResponse.output.error.ERErrorDetail;
import ericResponse.output.translator.TranslationContext;

import java.util.Set;

/**
 * Maps the errors of the rules (or XPaths) it names to response details.
 */
public interface ErrorMapper {

	/**
	 * @return the detail, EricResponseErrors.DO_NOT_MAP_DETAIL to leave the error out, or null
	 *         when this mapper does not map it
	 */
	public ERErrorDetail mapError(TranslationContext context, String ruleName, String subCode);

	public Set<String> getDeclaredSubcodes();

	public String getName();

	/**
	 * The rule names (or XPaths) whose errors this mapper maps.
	 */
	public String[] getRuleNames();
}
