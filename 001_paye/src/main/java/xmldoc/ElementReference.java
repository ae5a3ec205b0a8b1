package xmldoc;

/**
 * An element addressed by its namespace and its XPath from the outermost ancestor in the same
 * namespace, for example "/IRenvelope/IRheader/PeriodEnd". Equal references name the same element.
 */
public interface ElementReference {

	public String getXPath();

	public String getNamespaceURL();
}
