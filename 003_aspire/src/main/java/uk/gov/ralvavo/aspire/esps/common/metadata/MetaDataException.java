package uk.gov.ralvavo.aspire.esps.common.metadata;

/**
 * The meta-data of a submission could not be read.
 */
public class MetaDataException extends Exception {

	private static final long serialVersionUID = 1L;

	public MetaDataException(Throwable cause) {
		super(cause);
	}
}
