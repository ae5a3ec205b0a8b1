package ericResponse.output.error;

/**
 * The Type of an error in the response.
 */
public enum EricErrorType {
	fatal,
	recoverable,
	business,
	warning;

	/**
	 * Case-insensitive; an unknown name throws IllegalArgumentException.
	 */
	public static EricErrorType fromString(String name) {
		for (EricErrorType type : values()) {
			if (type.name().equalsIgnoreCase(name)) {
				return type;
			}
		}
		throw new IllegalArgumentException("Unknown error type: " + name);
	}
}
