package xmldoc.util;

import java.net.URL;

/**
 * Gives the schema that validates the elements of a namespace.
 */
public interface EntityResolver {

	/**
	 * @return the schema's location, or null when this resolver has none for the namespace
	 */
	public URL resolveSchema(String namespaceURI);
}
