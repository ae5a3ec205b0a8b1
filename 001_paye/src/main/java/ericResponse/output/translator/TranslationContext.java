package ericResponse.output.translator;

/**
 * What the mappers need to know about the submission being translated (its year, channel...);
 * each family of mappers defines its own.
 */
public interface TranslationContext {
}
