/*
 * Declares two operations that read an InputStream and write an OutputStream; the second also
 * takes a list of b values plus a list of such lists.
 */
package com.telnelio.rim.calc;

import com.telnelio.rim.calc.f.b;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public interface CalculationValidator
{
	void validate( InputStream in, OutputStream out )
      throws IOException, CalculationValidatorException;
	
	void validateWithTrace( InputStream in, OutputStream out,
	                        List<b<?>> dependencySource,
	                        List<List<b<?>>> targets )
			throws IOException, CalculationValidatorException,
			       IllegalArgumentException;
}
