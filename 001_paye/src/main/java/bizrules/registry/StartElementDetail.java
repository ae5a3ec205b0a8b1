package bizrules.registry;

import xmldoc.Attribute;
import xmldoc.DocumentEventType;
import xmldoc.ElementReference;

/**
 * The detail of a startElement event, with the parent element (null for the document element)
 * and the element's attributes.
 */
public class StartElementDetail extends DocumentEventDetail {

	private final ElementReference parentElementReference;
	private final Attribute[] attributes;

	public StartElementDetail(ElementReference elementReference, ElementReference parentElementReference,
			Attribute[] attributes) {
		super(DocumentEventType.startElement, elementReference);
		this.parentElementReference = parentElementReference;
		this.attributes = attributes;
	}

	public ElementReference getParentElementReference() {
		return parentElementReference;
	}

	public Attribute[] getAttributes() {
		return attributes;
	}
}
