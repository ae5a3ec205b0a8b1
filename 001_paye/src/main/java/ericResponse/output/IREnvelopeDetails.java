package ericResponse.output;

/**
 * What was read from the IR envelope's header.
 */
public interface IREnvelopeDetails {

	public String getNamespace();

	/**
	 * The value of the Key of the given Type, or null.
	 */
	public String getKey(String type);

	public String getPeriodEnd();

	public String getIRmark();
}
