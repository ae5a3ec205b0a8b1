package uk.gov.ralvavo.chris.spox;

import uk.gov.ralvavo.chris.spox.xml.Attribute;

/**
 * Receives the events of an {@link XMLHandler}. Every listener of a handler gets every event, in
 * the order of the handler's listener array.
 */
public interface Listener {

	/**
	 * A comment; the text is ch[start] to ch[start + length - 1].
	 */
	void commentFound(char[] ch, int start, int length);

	/**
	 * Text of an element, entity references resolved. The array holds exactly size characters; one
	 * text node may come in several calls.
	 */
	void characterDataFound(char[] data, int size) throws SPOXException;

	void documentStarted() throws SPOXException;

	void documentFinished() throws SPOXException;

	/**
	 * @param name the element's raw name, prefix included (e.g. "env:Body")
	 * @param attributes the attributes in document order, namespace declarations included; an
	 * empty array when there are none
	 */
	void startElementFound(String name, Attribute... attributes) throws SPOXException;

	void endElementFound(String name) throws SPOXException;

	/**
	 * @return the namespace URI whose elements this listener wants to be told about through
	 * {@link #nameSpaceFound()} and {@link #nameSpaceFinished()}, or null for none
	 */
	String getNameSpace() throws SPOXException;

	/**
	 * @return the XPaths this listener wants {@link #xpathFound(String)} for, or null for none
	 */
	String[] getXPaths() throws SPOXException;

	/**
	 * Called before the start of an element in the listener's namespace whose parent is not in it.
	 */
	void nameSpaceFound() throws SPOXException;

	/**
	 * Called after the end of the element that caused {@link #nameSpaceFound()}.
	 */
	void nameSpaceFinished() throws SPOXException;

	/**
	 * Clears the listener's state so it can be used for another document.
	 */
	void reset() throws SPOXException;

	/**
	 * Called before the start of an element at one of the listener's XPaths.
	 * @param xpath the string from {@link #getXPaths()} that the element matched
	 */
	void xpathFound(String xpath) throws SPOXException;

	/**
	 * Called after the end of the element that caused the last unfinished
	 * {@link #xpathFound(String)}.
	 */
	void xpathFinished() throws SPOXException;
}
