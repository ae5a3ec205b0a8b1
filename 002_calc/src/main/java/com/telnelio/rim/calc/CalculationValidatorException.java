/*
 * Checked exception for the validator contract; each of the four constructors only forwards its
 * message and cause to Exception.
 */
package com.telnelio.rim.calc;

public class CalculationValidatorException extends Exception
{
   public static boolean enabled;
   
	/**
	 * Pinned so serialized forms stay compatible.
	 */
	private static final long serialVersionUID = 4846525199584443209L;
	
	public CalculationValidatorException()
	{
		super();
	}
		
	public CalculationValidatorException( String message, Throwable cause )
	{
		super( message, cause );
	}
		
	public CalculationValidatorException( String message )
	{
		super( message );
	}
		
	public CalculationValidatorException( Throwable cause )
	{
		super( cause );
	}
}
