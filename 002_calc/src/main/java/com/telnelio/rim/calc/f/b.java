/*
 * Declares an empty generic interface b with type parameter T.
 */
package com.telnelio.rim.calc.f;

public interface b<T>
{
}
