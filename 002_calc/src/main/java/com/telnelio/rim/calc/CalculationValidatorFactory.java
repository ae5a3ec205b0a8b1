/*
 * Creates a validator for a namespace string and reports a version text for a namespace.
 */
package com.telnelio.rim.calc;

public interface CalculationValidatorFactory
{
  /**
   * Built-in default: newInstance always throws the unchecked IllegalArgumentException, never the
   * declared checked exception, and getVersionString ignores its namespace.
   */
  CalculationValidatorFactory INSTANCE = new CalculationValidatorFactory() {
    @Override
    public CalculationValidator newInstance(String namespace) throws InvalidNamespaceException {
      throw new IllegalArgumentException("This is a 'dummy' SA Calculator Factory. No CalculationValidators can be created with this.");
    }

    @Override
    public String getVersionString(String namespace) {
      return "'Dummy' SA Calculator";
    }
  };

  CalculationValidator newInstance(String namespace) throws InvalidNamespaceException;

  String getVersionString( String namespace );
}
