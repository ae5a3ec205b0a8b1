package uk.gov.ralvavo.aspire.lts.xmlparsing;

import java.io.InputStream;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.Namespace;
import javax.xml.stream.events.XMLEvent;

import uk.gov.ralvavo.aspire.lts.utils.Utils;

/**
 * Implementation of {@link uk.gov.ralvavo.aspire.lts.xmlparsing.IXmlParser} using a Stax parser.
 */
public class XmlParserStax implements IXmlParser {

  private static final String UTF_8 = "UTF-8";

  /**
   * Shared by all instances. Namespace awareness yields QNames with namespace URIs, comparable to
   * those XmlPath builds from the namespace map.
   */
  private static final XMLInputFactory XML_INPUT_FACTORY = createXmlInputFactory();

  private static XMLInputFactory createXmlInputFactory() {
    XMLInputFactory factory = XMLInputFactory.newInstance();

    factory.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, Boolean.TRUE);
    // External parsed entities are not resolved, so references to them are not expanded.
    factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);

    return factory;
  }

  // The factory used to create XML message parsers.
  private IXmlDocumentProcessorFactory xmlDocumentProcessorFactory = new XmlDocumentProcessorFactory();

  /**
   * Sets the {@link uk.gov.ralvavo.aspire.lts.xmlparsing.XmlDocumentProcessorFactory} used to create the {@link uk.gov.ralvavo.aspire.lts.xmlparsing.IXmlDocumentProcessor}.
   *
   * @param xmlDocumentProcessorFactory the {@link uk.gov.ralvavo.aspire.lts.xmlparsing.XmlDocumentProcessorFactory} used to create the {@link uk.gov.ralvavo.aspire.lts.xmlparsing.IXmlDocumentProcessor}.
   */
  public void setXmlDocumentProcessorFactory(IXmlDocumentProcessorFactory xmlDocumentProcessorFactory) {

    this.xmlDocumentProcessorFactory = xmlDocumentProcessorFactory;
  }

  private XMLEventReader createXMLEventReader(InputStream inputStream) {
    XMLEventReader eventReader;

    // Reader creation is serialised on the shared factory, so concurrent parse calls never use it
    // at the same time.
    synchronized (XML_INPUT_FACTORY) {
      try {
        // Input is decoded as UTF-8 whatever the document declares.
        eventReader = XML_INPUT_FACTORY.createXMLEventReader(inputStream, UTF_8);
      } catch (XMLStreamException e) {
        throw new RuntimeException("Problem creating XMLEventReader", e);
      }
    }

    return eventReader;
  }

  private void closeEventReader(XMLEventReader eventReader) {
    try {
      // Closing the event reader does not close the input stream; the caller still owns it.
      eventReader.close();
    } catch (XMLStreamException e) {
      throw new RuntimeException("Problem closing XMLEventReader", e);
    }
  }

  /**
   * If prefix is not empty, returns prefix + ':' + value.
   * Otherwise, returns value.
   *
   * @param prefix    the namespace prefix
   * @param localPart the name part
   * @return the formatted prefix:localPart or just localPart
   */
  public static String formatWithPrefix(String prefix, String localPart) {

    // E.g. ("xsi", "type") gives "xsi:type".
    if (Utils.isNotEmpty(prefix))
      return prefix + ':' + localPart;
    else
      return localPart;
  }

  @Override
  public void parse(InputStream inputStream, IXmlHarvester... xmlHarvesters) {
    XMLEventReader eventReader = null;

    try {
      eventReader = createXMLEventReader(inputStream);

      IXmlDocumentProcessor xmlDocumentProcessor = xmlDocumentProcessorFactory.create(xmlHarvesters);

      // Name of the innermost open element, reset to null by any end element. Text between a
      // closing tag and the next start tag is therefore passed with null.
      QName currentElementName = null;

      // Iterate through the spell.
      while (eventReader.hasNext()) {
        final XMLEvent event = (XMLEvent) eventReader.next();

        // Other event types, such as comments and processing instructions, are ignored.
        switch (event.getEventType()) {
          case XMLStreamConstants.START_ELEMENT:
            currentElementName = dealWithStartElement(event, xmlDocumentProcessor);

            break;
          case XMLStreamConstants.END_ELEMENT:
            // Process the end element. The current element has ended.
            currentElementName = null;
            xmlDocumentProcessor.processEndElementEvent(event.asEndElement().getName());

            break;
          case XMLStreamConstants.CHARACTERS:
            // This event comes with the current element name to avoid having to loop through the list each time.
            xmlDocumentProcessor.processCharsEvent(currentElementName, event.asCharacters().getData());

            break;
          case XMLStreamConstants.START_DOCUMENT:
            // Process the start of the document.
            xmlDocumentProcessor.processStartDocumentEvent();

            break;
          case XMLStreamConstants.END_DOCUMENT:
            xmlDocumentProcessor.processEndDocumentEvent();

            break;
        }
      }

    } finally {
      // Null when reader creation threw. Otherwise the close runs even if a processor throws.
      if (eventReader != null)
        closeEventReader(eventReader);
    }
  }

  private QName dealWithStartElement(XMLEvent event, IXmlDocumentProcessor xmlDocumentProcessor) {
    // Save the current element name for the text event that comes next.
    final QName currentElementName = event.asStartElement().getName();

    // Process the start element.
    xmlDocumentProcessor.processStartElementEvent(event.asStartElement().getName());

    // Order is the start element, then its attributes, then its namespace declarations.
    for (Iterator<Attribute> attrIterator = event.asStartElement().getAttributes(); attrIterator.hasNext(); ) {
      final Attribute attribute = attrIterator.next();

      // Process attribute, including the element that holds it.
      xmlDocumentProcessor.processAttributeEvent(currentElementName,
              formatWithPrefix(attribute.getName().getPrefix(), attribute.getName().getLocalPart()), attribute.getValue());
    }

    for (Iterator<Namespace> namespaceIterator = event.asStartElement().getNamespaces(); namespaceIterator.hasNext(); ) {
      final Namespace namespace = namespaceIterator.next();

      // Process namespace
      xmlDocumentProcessor.processNamespaceEvent(currentElementName,
              formatWithPrefix(namespace.getName().getPrefix(), namespace.getName().getLocalPart()), namespace.getValue());
    }

    return currentElementName;
  }

}
