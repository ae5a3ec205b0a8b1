/*
 * Records XPath-to-property entries with their targets and expands them into ElementBindings, one
 * per entry for each non-null namespace. A trailing attribute step is split off, so the registry
 * delivers that attribute's value instead of the element's text.
 */
package bizrules.binding;

import java.util.ArrayList;
import java.util.List;

import xmldoc.SimpleElementReference;

/**
 * Collects value bindings: XPath to property name of a target. An XPath ending in "/@Name" binds
 * that attribute's value.
 */
public class ValueBinder {

	private final String namespaceURI;
	/**
	 * Target of the two-argument add; AbstractElementProcessor passes itself here and null as the
	 * namespace.
	 */
	private final Object defaultTarget;
	private final List<Object[]> entries = new ArrayList<Object[]>();

	public ValueBinder(String namespaceURI, Object defaultTarget) {
		this.namespaceURI = namespaceURI;
		this.defaultTarget = defaultTarget;
	}

	public ValueBinder add(String xpath, String propertyName) {
		return add(xpath, propertyName, defaultTarget);
	}

	public ValueBinder add(String xpath, String propertyName, Object target) {
		entries.add(new Object[] {xpath, propertyName, target});
		return this;
	}

	/**
	 * The bindings in this binder's own namespace.
	 */
	public List<ElementBinding> getBindings() {
		// With a null namespaceURI the only namespace is skipped, so this returns an empty list.
		return getBindings(new String[] {namespaceURI});
	}

	public List<ElementBinding> getBindings(String[] namespaces) {
		List<ElementBinding> result = new ArrayList<ElementBinding>();
		if (namespaces != null) {
			for (String namespace : namespaces) {
				if (namespace != null) {
					for (Object[] entry : entries) {
						String xpath = (String) entry[0];
						String attribute = null;
						// lastIndexOf takes the final step: "/A/B/@Id" becomes element XPath
						// "/A/B" and attribute "Id". A path without "/@" binds the element itself
						// and keeps a null attribute.
						int at = xpath.lastIndexOf("/@");
						if (at >= 0) {
							attribute = xpath.substring(at + 2);
							xpath = xpath.substring(0, at);
						}
						result.add(new ElementBinding(SimpleElementReference.makeReference(namespace, xpath),
								attribute, (String) entry[1], entry[2]));
					}
				}
			}
		}
		return result;
	}
}
