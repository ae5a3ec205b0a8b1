package xmldoc.util;

import java.net.URL;

/**
 * Resolves namespaces to schemas on the classpath through a table of {namespace, resource} rows.
 */
public class ClasspathEntityResolver implements EntityResolver {

	private final String name;
	private final String[][] resolutionTable;

	public ClasspathEntityResolver(String name, String[][] resolutionTable) {
		this.name = name;
		this.resolutionTable = resolutionTable;
	}

	/**
	 * A row whose resource is missing from the classpath is an error of the build, so it throws.
	 */
	public URL resolveSchema(String namespaceURI) {
		for (String[] row : resolutionTable) {
			if (row[0].equals(namespaceURI)) {
				URL url = ClasspathEntityResolver.class.getResource(row[1]);
				if (url == null) {
					throw new IllegalStateException(name + ": schema " + row[1] + " not found on the classpath");
				}
				return url;
			}
		}
		return null;
	}
}
