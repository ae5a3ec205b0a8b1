package bizrules.binding;

import java.util.ArrayList;
import java.util.List;

import xmldoc.SimpleElementReference;

/**
 * Collects error bindings: the schema errors of the node at an XPath (".../@Name" for an
 * attribute) go to a handler method of the target, public boolean handler(DocumentError). A handler
 * returning true takes the error over; otherwise it is reported as it is.
 */
public class ErrorBinder {

	private final Object target;
	private final List<String[]> entries = new ArrayList<String[]>();

	public ErrorBinder(Object target) {
		this.target = target;
	}

	public ErrorBinder add(String xpath, String handlerMethodName) {
		entries.add(new String[] {xpath, handlerMethodName});
		return this;
	}

	public List<ElementBinding> getBindings(String[] namespaces) {
		List<ElementBinding> result = new ArrayList<ElementBinding>();
		if (namespaces != null) {
			for (String namespace : namespaces) {
				if (namespace != null) {
					for (String[] entry : entries) {
						result.add(new ElementBinding(SimpleElementReference.makeReference(namespace, entry[0]),
								null, entry[1], target));
					}
				}
			}
		}
		return result;
	}
}
