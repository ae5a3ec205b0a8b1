/*
 * Keeps per-element lists of value bindings, error handlers, start and end event bindings and rule
 * invocation points, plus one list of endDocument events. register() fills them from an
 * initialised processor. The validator then calls startElement, endElement and endDocument as it
 * reads, and handleError for each schema error. Each call looks up the element's reference and
 * walks a copy of the matching list.
 */
package bizrules.registry;

import bizrules.AbstractBusinessRule;
import bizrules.ElementProcessor;
import bizrules.binding.DocumentEventBinding;
import bizrules.binding.ElementBinding;

import com.gsl.logging.LoggerFactory;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import xmldoc.Attribute;
import xmldoc.DocumentError;
import xmldoc.DocumentEventType;
import xmldoc.ElementReference;
import xmldoc.SimpleElementReference;

/**
 * Indexes the bindings and invocation points of the registered processors by element, and
 * delivers the document to them. Within one element everything goes in registration order.
 */
public class ProcessorRegistry {

	private static final Logger LOGGER = LoggerFactory.getLogger("bizrules.registry");

	/**
	 * HashMap keys: a lookup matches only when the reference built while reading equals, by equals
	 * and hashCode, the one built at registration.
	 */
	private final Map<ElementReference, List<ElementBinding>> valueBindings = new HashMap<ElementReference, List<ElementBinding>>();
	private final Map<ElementReference, List<ElementBinding>> errorBindings = new HashMap<ElementReference, List<ElementBinding>>();
	private final Map<ElementReference, List<DocumentEventBinding>> startBindings = new HashMap<ElementReference, List<DocumentEventBinding>>();
	private final Map<ElementReference, List<DocumentEventBinding>> endBindings = new HashMap<ElementReference, List<DocumentEventBinding>>();
	private final List<DocumentEventBinding> endDocumentBindings = new ArrayList<DocumentEventBinding>();
	private final Map<ElementReference, List<AbstractBusinessRule>> invocationPoints = new HashMap<ElementReference, List<AbstractBusinessRule>>();

	/**
	 * Reads the processor's bindings; it must have been initialised.
	 */
	public void register(ElementProcessor processor) {
		for (ElementBinding binding : processor.getValueBindings()) {
			// A value binding whose target has no setter for any of the three delivered types is
			// only warned about and still indexed; setValue later finds nothing and returns false.
			if (binding.findMethod(true, String.class) == null && binding.findMethod(true, Attribute[].class) == null
					&& binding.findMethod(true, ElementReference.class) == null) {
				LOGGER.warning("No setter for value binding " + binding);
			}
			add(valueBindings, binding.getElementReference(), binding);
		}
		for (DocumentEventBinding binding : processor.getEventBindings()) {
			if (binding.getEventType() == DocumentEventType.endDocument) {
				endDocumentBindings.add(binding);
			} else {
				// Every event type other than startElement and endDocument goes to the end-element
				// map.
				add(binding.getEventType() == DocumentEventType.startElement ? startBindings : endBindings,
						binding.getElementReference(), binding);
			}
		}
		// Only business rules contribute error handlers and invocation points; other processors
		// receive values and events alone.
		if (processor instanceof AbstractBusinessRule) {
			AbstractBusinessRule rule = (AbstractBusinessRule) processor;
			for (ElementBinding binding : rule.getErrorBindings()) {
				add(errorBindings, binding.getElementReference(), binding);
			}
			for (ElementReference reference : rule.getInvocationReferences()) {
				add(invocationPoints, reference, rule);
			}
		}
	}

	private static <T> void add(Map<ElementReference, List<T>> map, ElementReference reference, T item) {
		List<T> list = map.get(reference);
		if (list == null) {
			list = new ArrayList<T>();
			map.put(reference, list);
		}
		list.add(item);
	}

	private static <T> List<T> get(Map<ElementReference, List<T>> map, ElementReference reference) {
		List<T> list = map.get(reference);
		// A copy, so a processor registered while the list is walked does not disturb it.
		return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
	}

	/**
	 * Delivers the attributes (Attribute[] and bound attribute values) and the element itself
	 * (ElementReference), then fires the startElement events.
	 */
	public void startElement(ElementReference element, ElementReference parent, Attribute[] attributes) {
		for (ElementBinding binding : get(valueBindings, element)) {
			if (binding.getAttributeName() != null) {
				// Attributes are matched by local name only, so each attribute with that local
				// name, whatever its namespace, sets the value in turn.
				for (Attribute attribute : attributes) {
					if (attribute.getLocalName().equals(binding.getAttributeName())) {
						binding.setValue(String.class, attribute.getValue());
					}
				}
			} else {
				// Both setters are tried. A target may define either, both or neither, since
				// setValue returns false when one is absent.
				binding.setValue(Attribute[].class, attributes);
				binding.setValue(ElementReference.class, element);
			}
		}
		List<DocumentEventBinding> events = get(startBindings, element);
		if (!events.isEmpty()) {
			// A single detail is shared by all start events of this element, and it is built only
			// when some binding listens.
			StartElementDetail detail = new StartElementDetail(element, parent);
			for (DocumentEventBinding binding : events) {
				binding.fire(detail);
			}
		}
	}

	/**
	 * Delivers the element's text, fires the endElement events, then runs each rule invoked here
	 * that is active.
	 */
	public void endElement(ElementReference element, String text) {
		// Attribute bindings were served at the element's start, so here only element bindings
		// receive the text as passed in.
		for (ElementBinding binding : get(valueBindings, element)) {
			if (binding.getAttributeName() == null) {
				binding.setValue(String.class, text);
			}
		}
		List<DocumentEventBinding> events = get(endBindings, element);
		if (!events.isEmpty()) {
			DocumentEventDetail detail = new DocumentEventDetail(DocumentEventType.endElement, element);
			for (DocumentEventBinding binding : events) {
				binding.fire(detail);
			}
		}
		// Rules run after this element's values and end events, so they see properties set from
		// its text. isActive() is asked at each invocation, so a rule can switch itself on or off
		// while reading.
		for (AbstractBusinessRule rule : get(invocationPoints, element)) {
			if (rule.isActive()) {
				rule.processRule();
			}
		}
	}

	public void endDocument() {
		DocumentEventDetail detail = new DocumentEventDetail(DocumentEventType.endDocument, null);
		for (DocumentEventBinding binding : new ArrayList<DocumentEventBinding>(endDocumentBindings)) {
			binding.fire(detail);
		}
	}

	/**
	 * Offers a schema error to every handler bound to its node.
	 *
	 * @return true if any handler took it over
	 */
	public boolean handleError(DocumentError error) {
		boolean handled = false;
		// The key is built from the error's namespace and XPath, so an attribute error at "/A/@Id"
		// reaches only handlers bound to exactly that path.
		ElementReference node = SimpleElementReference.makeReference(error.getNamespaceURI(), error.getXPathLocation());
		for (ElementBinding binding : get(errorBindings, node)) {
			// Handlers are found by name with a DocumentError parameter; a binding without one
			// throws instead of passing the error on.
			Method handler = binding.findMethod(false, DocumentError.class);
			if (handler == null) {
				throw new IllegalStateException("No error handler for binding " + binding);
			}
			// Every bound handler is called, even after one has returned true. A false or null
			// result counts as not handled.
			if (Boolean.TRUE.equals(ElementBinding.invoke(handler, binding.getTarget(), error))) {
				handled = true;
			}
		}
		return handled;
	}
}
