package com.gsl.docValidator;

/**
 * Base of the result types that extensions (such as HMRC's) define.
 */
public interface ValidationResult extends ValidationResultInterface {
}
