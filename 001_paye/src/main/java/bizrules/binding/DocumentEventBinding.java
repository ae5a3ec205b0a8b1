/*
 * Holds one event subscription; fire() looks up, by reflection, the target's public one-argument
 * method of that name that accepts the detail's runtime class, and calls it. EventBinder builds
 * these, and the registry fires them per element or at endDocument.
 */
package bizrules.binding;

import bizrules.registry.DocumentEventDetail;

import java.lang.reflect.Method;

import xmldoc.DocumentEventType;
import xmldoc.ElementReference;

/**
 * Binds a document event to public void method(DocumentEventDetail) of a target. The element
 * reference is null for endDocument.
 */
public class DocumentEventBinding {

	private final Object target;
	private final ElementReference elementReference;
	private final String methodName;
	private final DocumentEventType eventType;

	public DocumentEventBinding(Object target, ElementReference elementReference, String methodName,
			DocumentEventType eventType) {
		this.target = target;
		this.elementReference = elementReference;
		this.methodName = methodName;
		this.eventType = eventType;
	}

	public ElementReference getElementReference() {
		return elementReference;
	}

	public DocumentEventType getEventType() {
		return eventType;
	}

	public void fire(DocumentEventDetail detail) {
		// The lookup is repeated on every fire and uses the detail's actual class. A method
		// declared for StartElementDetail therefore matches only start events, while one taking
		// DocumentEventDetail matches every event.
		Method method = ElementBinding.findMethod(target, methodName, detail.getClass());
		if (method == null) {
			throw new IllegalStateException("No event method " + methodName + " on " + target.getClass().getName());
		}
		ElementBinding.invoke(method, target, detail);
	}
}
