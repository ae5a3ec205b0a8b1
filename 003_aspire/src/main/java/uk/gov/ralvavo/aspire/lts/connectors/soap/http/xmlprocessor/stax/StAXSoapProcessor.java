/*
 * Validates an incoming request's content type, then streams the XML with StAX only far enough to
 * capture the SOAP version, the ServiceMessageType header text and the namespace of the first
 * element inside Body. The parse tracks element depth and the last Envelope, Header or Body start
 * seen to decide which structural checks apply to each start element. Fault responses are mapped
 * to a client result code for Sender faults and to a server code otherwise, then written by the
 * StAX builder. One input factory is shared by all instances and is created lazily.
 */
package uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor.stax;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import uk.gov.ralvavo.aspire.esps.lts.logger.AuditLogger;
import uk.gov.ralvavo.aspire.esps.lts.logger.LoggerFactory;
import uk.gov.ralvavo.aspire.lts.connectors.soap.http.fault.SoapFaultCodeEnum;
import uk.gov.ralvavo.aspire.lts.connectors.soap.http.fault.SoapFaultDetail;
import uk.gov.ralvavo.aspire.lts.connectors.soap.http.util.InvalidContentTypeException;
import uk.gov.ralvavo.aspire.lts.connectors.soap.http.util.SoapContentType;
import uk.gov.ralvavo.aspire.lts.connectors.soap.http.util.SoapUtils;
import uk.gov.ralvavo.aspire.lts.connectors.soap.http.util.SoapVersionEnum;
import uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor.InvalidMessageException;
import uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor.InvalidSoapVersionException;
import uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor.SoapMessageBuilder;
import uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor.SoapMessageDetails;
import uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor.SoapProcessor;
import uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor.SoapRequest;
import uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor.SoapResponse;

public class StAXSoapProcessor implements SoapProcessor {

	/**
	 * Each envelope-level name is declared twice, with and without a trailing slash on the
	 * namespace URI, so both spellings are accepted.
	 */
	private static final QName ROOT_NODE = new QName("http://www.w3.org/2003/05/soap-envelope","Envelope");
	private static final QName HEADER_NODE = new QName("http://www.w3.org/2003/05/soap-envelope","Header");
	private static final QName BODY_NODE = new QName("http://www.w3.org/2003/05/soap-envelope","Body");
	private static final QName ROOT_NODE_2 = new QName("http://www.w3.org/2003/05/soap-envelope/","Envelope");
	private static final QName HEADER_NODE_2 = new QName("http://www.w3.org/2003/05/soap-envelope/","Header");
	private static final QName BODY_NODE_2 = new QName("http://www.w3.org/2003/05/soap-envelope/","Body");
    /**
     * The text of this header element becomes the message's service message type.
     */
    private static final QName SERVICE_MESSAGE_TYPE = new QName("http://www.ralvavo.gov.uk/ws/info-header/1", "ServiceMessageType");
	private static AuditLogger logger = LoggerFactory.getAuditLogger();
    /**
     * Starting any of these elements updates currentNodeOfInterest.
     */
    private static final List<QName> EXPECTED_ELEMENTS = new ArrayList<QName>();

	static {
		// Build a list of all the root level nodes that we are interested in
		EXPECTED_ELEMENTS.add(ROOT_NODE);
		EXPECTED_ELEMENTS.add(HEADER_NODE);
		EXPECTED_ELEMENTS.add(BODY_NODE);
		EXPECTED_ELEMENTS.add(ROOT_NODE_2);
		EXPECTED_ELEMENTS.add(HEADER_NODE_2);
		EXPECTED_ELEMENTS.add(BODY_NODE_2);
    }


	/**
	 * Holds the last Envelope, Header or Body element started. It lives on the instance and
	 * changes only when one of the expected elements begins.
	 */
	private QName currentNodeOfInterest = null;

	/**
	 * The field is volatile so that a thread which sees it as non-null also sees the properties
	 * set before it was assigned.
	 */
	private static volatile XMLInputFactory inputFactory;

	private SoapMessageBuilder msgBuilder = new SoapMessageStaxBuilder();

	@Override
	public SoapMessageDetails processRequest(SoapRequest request) throws InvalidMessageException, InvalidSoapVersionException {
		// The content type is checked first, so a non-SOAP request is rejected before its body
		// stream is read.
		checkContentType(request);
		SoapMessageDetails details = new SoapMessageDetails();
		details = parseRequest(request, details);
		return details;
	}

	@Override
	public void generateFaultResponse(SoapResponse theResponse, SoapFaultDetail theDetail) {
		// Server fault is the default, and only the Sender code maps to a client fault. The result
		// code is set before the fault body is written to the response stream.
		SoapResponse.ResponseCodeEnum resultCode = SoapResponse.ResponseCodeEnum.RC_SERVER_FAULT;
		SoapFaultCodeEnum detailCode = theDetail.getCode();
		if (SoapFaultCodeEnum.Sender.equals(detailCode)) {
			resultCode = SoapResponse.ResponseCodeEnum.RC_CLIENT_FAULT;
		}

		theResponse.setResultCode(resultCode);
		OutputStream out = theResponse.getStream();
		msgBuilder.buildFault(out, theDetail);
	}

	@Override
	public void prepareSoapResponse(SoapResponse theResponse) {
		theResponse.setResultCode(SoapResponse.ResponseCodeEnum.RC_OK);
		SoapContentType contentType = null;
		try {
			// If building the content type fails, the failure is logged, the result code stays
			// RC_OK and no content type is set.
			contentType = new SoapContentType("application/soap+xml");
			contentType.setCharset("UTF-8");
			theResponse.setContentType(contentType.getFullContentType());
		} catch (InvalidContentTypeException e) {
			// Log warning, but otherwise continue
			logger.audit("Invalid soap content type set in outgoing response. " + contentType);
		}
	}

	private XMLEventReader createStAXEventReader(InputStream messageStream) throws XMLStreamException {

		// Double-checked singleton creation of the input factory
		if (inputFactory == null) {
			synchronized (StAXSoapProcessor.class) {
				if (inputFactory == null) {
					XMLInputFactory factory = XMLInputFactory.newInstance();
					// With entity references left unreplaced and external entities unsupported,
					// the parser does not substitute declared entities or load external ones.
					factory.setProperty(XMLInputFactory.IS_REPLACING_ENTITY_REFERENCES, Boolean.FALSE);
					factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
					factory.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, Boolean.TRUE);
					// Coalescing is disabled, so character data may be returned as multiple events.
					factory.setProperty(XMLInputFactory.IS_COALESCING, Boolean.FALSE);
					factory.setProperty(XMLInputFactory.IS_VALIDATING, Boolean.FALSE);
					// Published only once configured.
					inputFactory = factory;
				}
			}
		}
		// The shared factory is not assumed to be thread safe,
		// therefore synchronize over it while creating the event reader.
		XMLEventReader reader = null;
		// Only reader creation is serialized on the shared factory; the returned reader is then
		// used without holding the lock.
		synchronized (inputFactory) {
			reader = inputFactory.createXMLEventReader(messageStream);
		}
		return reader;
	}

	private void checkContentType(SoapRequest request) throws InvalidMessageException {
		String contentType = request.getContentType();
		try {
			// Both an unparsable header and a parsed but non-SOAP type lead to the same
			// InvalidMessageException, which quotes the original value.
			SoapContentType soapContentType = new SoapContentType(contentType);
			boolean valid = soapContentType.validSoapContentType();
			if (! valid) {
				String MSG_FMT = "The content type was not a valid SOAP content type: \"%s\"";
				String msg = String.format(MSG_FMT, contentType);
				throw new InvalidMessageException(msg);
			}
		} catch (InvalidContentTypeException e) {
			String MSG_FMT = "The content type was not a valid SOAP content type: \"%s\"";
			String msg = String.format(MSG_FMT, contentType);
			throw new InvalidMessageException(msg);
		}
	}

	private SoapMessageDetails parseRequest(SoapRequest request, SoapMessageDetails details) throws InvalidMessageException, InvalidSoapVersionException {

		XMLEventReader reader = null;
		SoapMessageDetails tmpdetails = details;
		boolean bodyNodeFound = false;
		boolean rootNodeFound = false;
		try {
			InputStream soapMessage = request.getStream();
			reader = createStAXEventReader(soapMessage);

			// Parse the XML using StAX API
			boolean finished = false;
			// Depth counts open elements: 0 before the root, 1 inside Envelope, and 2 inside
			// Header or Body.
			int depth = 0;
			boolean isServiceMsgTypeElementFound = false;
			// The loop stops as soon as the first Body child is captured, so the rest of the
			// stream is never read.
			while (! finished && reader.hasNext()) {
				XMLEvent event = reader.nextEvent();
				int eventType = event.getEventType();
				switch (eventType) {
					case XMLEvent.START_ELEMENT:
						StartElement startElem = event.asStartElement();
						QName currentNode = startElem.getName();
						if (depth == 0) {
							rootNodeFound = true;
							tmpdetails = processRootElement(startElem, tmpdetails);
						} else if (! (ROOT_NODE.equals(currentNodeOfInterest) ||
								ROOT_NODE_2.equals(currentNodeOfInterest)) ) {
							// The outer condition means the current node of interest is Header or
							// Body. If it is Body, this element is Body's first child. If it is
							// Header, the element is either inside Header or a sibling that
							// follows it.
							if (! (HEADER_NODE.equals(currentNodeOfInterest) ||
									HEADER_NODE_2.equals(currentNodeOfInterest))) {
								if (BODY_NODE.equals(currentNodeOfInterest) ||
										BODY_NODE_2.equals(currentNodeOfInterest)) {
									tmpdetails = processBodyContentElement(startElem, tmpdetails);
									finished = true;  // Now finished processing the XML - no need to parse further.
								}
							} else {
                                if(currentNode.equals(SERVICE_MESSAGE_TYPE)) {
                                    isServiceMsgTypeElementFound = true;
                                }
                                //We should get the body element at depth 1 for the envelope
                                if (depth == 1) {
                                    if(!( currentNode.equals(BODY_NODE) ||  currentNode.equals(BODY_NODE_2))) {
                                        throw new InvalidMessageException("Invalid SOAP message.");
                                    }
                                }
                            }
						} else {
							// Directly under Envelope, only Header or Body is accepted, in either
							// namespace spelling.
							if (! ( (currentNode.equals(HEADER_NODE)) || (currentNode.equals(HEADER_NODE_2)) ||
									(currentNode.equals(BODY_NODE)) || (currentNode.equals(BODY_NODE_2)) )) {
								throw new InvalidMessageException("Invalid SOAP message.");
							}
						}
						if (EXPECTED_ELEMENTS.contains(currentNode)) {
							currentNodeOfInterest = currentNode;
							String localName = currentNode.getLocalPart();
							//If currentNode is the body element then body found to validate message
							if(localName.equals("Body")) {
								bodyNodeFound = true;
							}
						}

						++depth;
						break;
					case XMLEvent.END_ELEMENT:
						// Any end tag stops text capture, so only the ServiceMessageType element's
						// own text is collected.
						isServiceMsgTypeElementFound = false;
						// Closing the root without having seen Body is rejected. For example,
						// Envelope containing only an empty Header fails when Envelope ends.
						if (--depth == 0) {
							//If depth is 0 and the Body node has not been found, then it is an invalid message.
							if(!bodyNodeFound) {
								throw new InvalidMessageException("Invalid SOAP message.");							}
						}
						break;
                    case XMLEvent.CHARACTERS:

                        if (isServiceMsgTypeElementFound)
                        {
                            // With coalescing off a value can arrive in several pieces; each is
                            // appended until the element ends.
                            Characters serviceMsgTypeChars = event.asCharacters();

                            // With coalescing off, character data may arrive in several events, so
                            // each piece is passed on to be appended.
                            tmpdetails = getServiceMessageTypeContentElement(serviceMsgTypeChars, tmpdetails);
                        }
                        break;

					default:
						break;
				} // end switch
			} // end while
		} catch (XMLStreamException xsex) {
			// The parser's message is kept in the text, and the exception is chained as the cause.
			String msg = String.format("Invalid SOAP message. Could not parse message successfully - [%s]", xsex.getMessage());
			throw new InvalidMessageException(msg, xsex);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (XMLStreamException e) {
					/* Intentionally ignored */
				}
				// This runs on every exit once a reader exists and rejects input in which no root
				// start element was read.
				if (! rootNodeFound) {
					throw new InvalidMessageException("Invalid SOAP message.");
					
				}
			}
		}
		return tmpdetails;
	}

    /**
	 * Encapsulate the processing of the root element.
	 *
	 * @param startElem
	 * @param details
	 * @throws InvalidMessageException
	 */
	private SoapMessageDetails processRootElement(StartElement startElem, SoapMessageDetails details) throws InvalidMessageException, InvalidSoapVersionException {
		QName name = startElem.getName();
		String elementName = name.getLocalPart();
		// Only the local name is checked here; the namespace decides the SOAP version below.
		if (! "Envelope".equals(elementName)) {
			String msg = String.format("Invalid SOAP message. Root element is not an Envelope - [%s]%n", name.toString());
			throw new InvalidMessageException(msg);
		}
		String namespaceURI = name.getNamespaceURI();
		// V12 is accepted and recorded. UNKNOWN raises InvalidMessageException, and any other
		// recognised version raises InvalidSoapVersionException carrying the namespace, so callers
		// can tell a version mismatch from malformed input.
		SoapVersionEnum soapVersion = SoapUtils.deduceSoapVersion(namespaceURI);
		if (soapVersion.equals(SoapVersionEnum.V12)) {
			// Soap 1.2 is supported
			details.setSoapVersion(soapVersion);
		} else if (soapVersion.equals(SoapVersionEnum.UNKNOWN)) {
			String msg = String.format("SOAP version mismatch - [%s]%n", namespaceURI);
			throw new InvalidMessageException(msg);
		} else {
			// Some other version of Soap not supported
			String msg = String.format("SOAP version mismatch - [%s]%n", namespaceURI);
			throw new InvalidSoapVersionException(namespaceURI, msg);
		}
		return details;
	}

	/**
	 * Process the first child element of Body and capture the name space.
	 *
	 * @param startElem
	 * @return
	 */
	private SoapMessageDetails processBodyContentElement(StartElement startElem, SoapMessageDetails details) {
		QName name = startElem.getName();
		String namespaceURI = name.getNamespaceURI();
		// A payload element in namespace "urn:a" stores "urn:a" as the body content namespace.
		details.setBodyContentNS(namespaceURI);
		return details;
	}


    /**
     * Capture the content of the ServiceMessageType header element when the element is detected.
     * @param serviceMsgTypeChars the content of the service message type.
     * @param details soap message details.
     * @return modified soap message details.
     */
    private SoapMessageDetails getServiceMessageTypeContentElement(Characters serviceMsgTypeChars, SoapMessageDetails details)
    {
        String value = details.getServiceMessageType();
        // The first piece is stored as it is and later pieces are appended. For example, "AB"
        // followed by "C" gives "ABC".
        details.setServiceMessageType(value == null ? serviceMsgTypeChars.getData() : value + serviceMsgTypeChars.getData());
        return details;
    }
}
