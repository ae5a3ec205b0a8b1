package paye.eoy.types;

/**
 * Submission type of an end-of-year return: the complete return (P35 and P14s), or a part of it
 * sent on its own (P14s with their part totals, or the P35).
 */
public enum SubmissionType
{
	COMPLETE( "complete" ),
	P14PART( "P14 part" ),
	P35PART( "P35 part" );

	/** The value of the SubmissionType element */
	private final String value;

	private SubmissionType( String value )
	{
		this.value = value;
	}

	/**
	 * @param value the text of the SubmissionType element, e.g. "complete"
	 * @return the submission type of that value
	 * @throws IllegalArgumentException for any other value, null included
	 */
	public static SubmissionType fromString( String value )
	{
		for ( SubmissionType submissionType : values() )
		{
			if ( submissionType.value.equals( value ) )
			{
				return submissionType;
			}
		}
		throw new IllegalArgumentException( "Unknown submission type '" + value + "'" );
	}

	@Override
	public String toString()
	{
		return value;
	}
}
