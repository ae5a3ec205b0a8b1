package paye.eoy.types;

/**
 * Return type of an end-of-year return: an original return, or an amendment of one.
 */
public enum ReturnType
{
	ORIGINAL( "original" ),
	AMENDED( "amended" );

	/** The value of the ReturnType element */
	private final String value;

	private ReturnType( String value )
	{
		this.value = value;
	}

	/**
	 * @param value the text of the ReturnType element, e.g. "original"
	 * @return the return type of that value
	 * @throws IllegalArgumentException for any other value, null included
	 */
	public static ReturnType fromString( String value )
	{
		for ( ReturnType returnType : values() )
		{
			if ( returnType.value.equals( value ) )
			{
				return returnType;
			}
		}
		throw new IllegalArgumentException( "Unknown return type '" + value + "'" );
	}

	@Override
	public String toString()
	{
		return value;
	}
}
