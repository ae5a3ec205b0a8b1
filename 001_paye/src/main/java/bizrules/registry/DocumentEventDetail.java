package bizrules.registry;

import xmldoc.DocumentEventType;
import xmldoc.ElementReference;

/**
 * What an event binding's method receives: the event and its element (null at endDocument).
 */
public class DocumentEventDetail {

	private final DocumentEventType eventType;
	private final ElementReference elementReference;

	public DocumentEventDetail(DocumentEventType eventType, ElementReference elementReference) {
		this.eventType = eventType;
		this.elementReference = elementReference;
	}

	public DocumentEventType getEventType() {
		return eventType;
	}

	public ElementReference getElementReference() {
		return elementReference;
	}
}
