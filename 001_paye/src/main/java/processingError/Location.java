package processingError;

import org.xml.sax.Attributes;

/**
 * Where in a document an error was found: line, column and the element with its attributes.
 */
public interface Location {

	public int getLineNumber();

	public int getColumnNumber();

	public String getTagName();

	public Attributes getAttributes();
}
