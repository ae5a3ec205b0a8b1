package bizrules.binding;

import java.util.ArrayList;
import java.util.List;

import xmldoc.DocumentEventType;
import xmldoc.SimpleElementReference;

/**
 * Collects event bindings: a method of the target taking a DocumentEventDetail, called at the
 * start (the default) or end of each element at an XPath.
 */
public class EventBinder {

	private final Object target;
	private final List<Object[]> entries = new ArrayList<Object[]>();

	public EventBinder(Object target) {
		this.target = target;
	}

	public EventBinder add(String xpath, String methodName) {
		return add(xpath, methodName, DocumentEventType.startElement);
	}

	public EventBinder add(String xpath, String methodName, DocumentEventType type) {
		entries.add(new Object[] {xpath, methodName, type});
		return this;
	}

	public List<DocumentEventBinding> getBindings(String[] namespaces) {
		List<DocumentEventBinding> result = new ArrayList<DocumentEventBinding>();
		if (namespaces != null) {
			for (String namespace : namespaces) {
				if (namespace != null) {
					for (Object[] entry : entries) {
						result.add(new DocumentEventBinding(target,
								SimpleElementReference.makeReference(namespace, (String) entry[0]),
								(String) entry[1], (DocumentEventType) entry[2]));
					}
				}
			}
		}
		return result;
	}
}
