package paye.multiyear;

/**
 * The IR envelope namespace of each tax year for one kind of return.
 */
public interface IRNamespaceMapping {

	/**
	 * @return the namespace, or null for a year the mapping does not cover
	 */
	public String getIRNamespaceForTaxYear(TaxYear taxYear);
}
