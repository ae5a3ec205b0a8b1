/*
 * Tolerance kinds; in the validator, an error without one counts as TYPE_1.
 */
package paye.tolerances;

public enum Tolerance {
	TYPE_1,
	DNA
}
