/*
 * Checked exception declared by the factory's newInstance; its message puts the namespace between
 * two strings that the static initializer runs through decode once at class load, before any
 * constructor can read them.
 */
package com.telnelio.rim.calc;

public class InvalidNamespaceException extends CalculationValidatorException
{
	private static final long serialVersionUID = -8702125757946025324L;
	private static final String[] messages;
	
	static
	{
		String[] decoded = new String[2];
		decoded[0] = decode( "" );
		decoded[1] = decode( "" );
		messages = decoded;
	}
	
	// XORs each character with a repeating five-value key
	private static String decode( String encoded )
	{
		char[] chars = encoded.toCharArray();
		for ( int i = 0; i < chars.length; i++ )
		{
			int key;
			// Position mod 5 picks the key, so index 7 gives 7 % 5 = 2 and uses 74.
			switch ( i % 5 )
			{
				case 0:
					key = 13;
					break;
				case 1:
					key = 11;
					break;
				case 2:
					key = 74;
					break;
				case 3:
					key = 125;
					break;
				default:
					key = 98;
					break;
			}
			chars[i] = (char) ( chars[i] ^ key );
		}
		// Interning returns the JVM's pooled instance for equal text.
		return new String( chars ).intern();
	}
 
  public InvalidNamespaceException( String namespace )
  {
    // String concatenation renders a null namespace as the text null rather than failing.
    super( messages[1] +namespace + messages[0] );
  }
  
  public InvalidNamespaceException( String message, Throwable cause )
  {
    super( message, cause );
  }
}
