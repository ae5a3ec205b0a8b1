package ericResponse.output;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writes an element of the response's Application block.
 */
public interface ApplicationElementGenerator {

	public void generate(XMLStreamWriter out) throws XMLStreamException;
}
