package processingError;

/**
 * Marks the component that reports a ProcessingError.
 */
public interface ErrorProcessor {
}
