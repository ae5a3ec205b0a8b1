/*
 * Builds Axiom object models. Both getOMNode overloads parse XML from a String or a stream through
 * a StAX reader with external entities turned off, and return the root element. getErrorNode
 * builds an Error element whose children are in the error-response namespace. The shared factory
 * and namespace are created once, when the class loads.
 */
package uk.gov.ralvavo.aspire.lts.utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.axiom.om.OMNode;
import org.apache.axiom.om.impl.builder.StAXOMBuilder;

import uk.gov.ralvavo.aspire.lts.LTSSystemException;

public class OMElementUtils {
	
	private static OMFactory factory = OMAbstractFactory.getOMFactory();
	
	/**
	 * The empty prefix makes this a default namespace, so the Error element and its children carry
	 * no prefix.
	 */
	private static OMNamespace errorRespNamespace = factory.createOMNamespace(
			Constants.ERROR_RESP_NAMESPACE, "");
	
	/** 
	 * Returns the OM representation of 
	 * the given xml string
	 * 
	 * @param xmlString
	 * @return OMNode
	 */
	public static OMNode getOMNode(String xmlString) {
		// The string is encoded with the platform default charset before the parser reads it.
		ByteArrayInputStream is = new ByteArrayInputStream(xmlString.getBytes());

		XMLStreamReader parser = null;
		try {
			XMLInputFactory inputFactory = XMLInputFactory.newInstance();
			// With this set to false, the parser does not resolve references to external entities.
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
			// If reader creation fails, the exception is thrown on as the cause.
			parser = inputFactory.createXMLStreamReader(is);
		} catch (Exception e) {
			// Any exception is rethrown wrapped in LTSSystemException, which is unchecked because
			// ConfigReader throws it without declaring it.
			throw new LTSSystemException(e);
		}

		StAXOMBuilder builder = new StAXOMBuilder(parser);

		// Axiom builds the tree below the root on demand, so the parser stays in use while the
		// tree is walked.
		return builder.getDocumentElement();
	}
	
	
	
	/** 
	 * Returns the OM representation of 
	 * the xml read from the given stream
	 * 
	 * @param xml
	 * @return OMNode
	 */
	public static OMNode getOMNode(InputStream xml) {
		XMLStreamReader parser = null;
		try {
			XMLInputFactory inputFactory = XMLInputFactory.newInstance();
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
			parser = inputFactory.createXMLStreamReader(xml);
		} catch (Exception e) {
			throw new LTSSystemException(e);
		}

		StAXOMBuilder builder = new StAXOMBuilder(parser);

		// The caller's stream has to stay open until the returned tree has been read, because
		// parsing continues as it is accessed.
		return builder.getDocumentElement();
	}
	
	/**
	 * Creates an Error Node
	 * @param number
	 * @param type
	 * @param text
	 * @param location
	 * @return
	 */
	public static OMNode getErrorNode(String number, String type, String text, String location) {
		// Error is created with no parent, and each child below names it as parent, so the
		// children are added in the order RaisedBy, Number, Type, Text, Location.
		OMElement error = factory.createOMElement("Error", errorRespNamespace);
		OMElement raisedBy = factory.createOMElement("RaisedBy", errorRespNamespace, error);
		raisedBy.addChild(factory.createOMText("ChRIS"));

		OMElement numberNode = factory.createOMElement("Number", errorRespNamespace, error);
		numberNode.addChild(factory.createOMText(number));

		OMElement typeNode = factory.createOMElement("Type", errorRespNamespace, error);
		typeNode.addChild(factory.createOMText(type));

		OMElement textNode = factory.createOMElement("Text", errorRespNamespace, error);
		textNode.addChild(factory.createOMText(text));

		OMElement locationNode = factory.createOMElement("Location", errorRespNamespace, error);
		locationNode.addChild(factory.createOMText(location));
		
		// The returned element is detached, so the caller has to add it to a tree.
		return error;
	}
}
