package xmldoc;

/**
 * The document events a DocumentEventBinding can be bound to.
 */
public enum DocumentEventType {
	startElement,
	endElement,
	endDocument
}
