package ericResponse.output.error;

/**
 * Shared error details.
 */
public final class EricResponseErrors {

	/**
	 * Returned by a mapper for an error that must not appear in the response; compared by
	 * identity.
	 */
	public static final ERErrorDetail DO_NOT_MAP_DETAIL = new ERErrorDetail();

	private EricResponseErrors() {
	}
}
