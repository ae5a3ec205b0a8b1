/*
 * Writes a SOAP 1.2 fault envelope in UTF-8 to the caller's output stream with a StAX stream
 * writer, taking the fault code and reason text from the given detail. The elements are opened and
 * closed in strict nesting order, so each writeEndElement closes the most recently opened element.
 * Any XMLStreamException is rethrown as an unchecked RuntimeException.
 */
package uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor.stax;

import java.io.OutputStream;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import uk.gov.ralvavo.aspire.lts.connectors.soap.http.fault.SoapFaultCodeEnum;
import uk.gov.ralvavo.aspire.lts.connectors.soap.http.fault.SoapFaultDetail;
import uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor.SoapMessageBuilder;

public class SoapMessageStaxBuilder implements SoapMessageBuilder {

	private static final String DEFAULT_ENCODING = "UTF-8";

	@Override
	public void buildFault(OutputStream result, SoapFaultDetail theDetail) {
		try {
			SoapFaultCodeEnum faultCode = theDetail.getCode();
			String faultCodeText = faultCode.getText();
			String reasonText = theDetail.getReason();

			XMLOutputFactory xof = XMLOutputFactory.newInstance();
			XMLStreamWriter xtw = null;

			final String SOAP_NS = "http://www.w3.org/2003/05/soap-envelope";
			final String SCHEMAINST_NS = "http://www.w3.org/2001/XMLSchema-instance";
			xtw = xof.createXMLStreamWriter(result, DEFAULT_ENCODING);
			xtw.writeStartDocument(DEFAULT_ENCODING, "1.0");
			final String PREFIX_SOAP = "soap";
			final String PREFIX_XSI = "xsi";
			// setPrefix only tells the writer which prefix to use for each namespace. The matching
			// xmlns declarations are emitted by the writeNamespace calls, which must come right
			// after the Envelope start tag is opened.
			xtw.setPrefix(PREFIX_SOAP, SOAP_NS);
			xtw.setPrefix(PREFIX_XSI, SCHEMAINST_NS);
			xtw.writeStartElement(SOAP_NS, "Envelope");
			xtw.writeNamespace(PREFIX_SOAP, SOAP_NS);
			xtw.writeNamespace(PREFIX_XSI, SCHEMAINST_NS);
			xtw.writeAttribute(SCHEMAINST_NS, "schemaLocation", SOAP_NS + " soap12.xsd");
			xtw.writeStartElement(SOAP_NS, "Body");
			xtw.writeStartElement(SOAP_NS, "Fault");
			xtw.writeStartElement(SOAP_NS, "Code");
			xtw.writeStartElement(SOAP_NS, "Value");
			// A code text of "Sender" is written as "soap:Sender", which resolves because the soap
			// prefix is declared on the Envelope.
			xtw.writeCharacters(PREFIX_SOAP + ":" + faultCodeText);
			xtw.writeEndElement();
			xtw.writeEndElement();  // Write </Code>
			xtw.writeStartElement(SOAP_NS, "Reason");
			xtw.writeStartElement(SOAP_NS, "Text");
			// The xml prefix is predefined by XML, so no declaration is written for it and the
			// namespace argument is left empty.
			xtw.writeAttribute("xml", "", "lang", "en");  // Default language
			xtw.writeCharacters(reasonText);
			xtw.writeEndElement();  // Write </Text>
			xtw.writeEndElement();

			xtw.writeEndElement();  // Write </Fault>
			xtw.writeEndElement();  // Write </Body>
			xtw.writeEndElement();  // Write </Envelope>
			xtw.writeEndDocument();
			// Flushing pushes buffered output into the stream. Per the StAX contract, closing the
			// writer does not close the underlying stream, so the caller still owns the result
			// stream.
			xtw.flush();
			xtw.close();
		} catch (XMLStreamException xsex) {
			throw new RuntimeException("Error occurred whilst constructing SOAP fault", xsex);
		}
	}
}
