package ericResponse.output;

/**
 * What was read from the IR envelope's header.
 */
public interface IREnvelopeDetails {

	public String getPeriodEnd();

	public String getIRmark();
}
