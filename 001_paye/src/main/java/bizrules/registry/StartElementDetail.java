package bizrules.registry;

import xmldoc.DocumentEventType;
import xmldoc.ElementReference;

/**
 * The detail of a startElement event, with the parent element (null for the document element).
 */
public class StartElementDetail extends DocumentEventDetail {

	private final ElementReference parentElementReference;

	public StartElementDetail(ElementReference elementReference, ElementReference parentElementReference) {
		super(DocumentEventType.startElement, elementReference);
		this.parentElementReference = parentElementReference;
	}

	public ElementReference getParentElementReference() {
		return parentElementReference;
	}
}
