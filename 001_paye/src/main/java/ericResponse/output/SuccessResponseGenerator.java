/*
 * Writes the children of a SuccessResponse into a writer whose SuccessResponse element the caller
 * has already opened and will close; each block appears only when its constructor flag is set.
 * Subclasses call generate first and then add their own messages through writeMessage and
 * getIREnvelopeDetails.
 */
package ericResponse.output;

import govtalk.header.GovTalkHeaderDetails;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writes the content of the SuccessResponse of an accepted submission: an IRmark receipt, the
 * thank-you message and the accepted time, each when asked for.
 */
public class SuccessResponseGenerator {

	public static final String SUCCESS_RESPONSE_NAMESPACE = "http://www.inlandrevenue.gov.uk/SuccessResponse";

	private final GovTalkHeaderDetails govTalkHeaderDetails;
	private final IREnvelopeDetails irEnvelopeDetails;
	private final boolean includeIRmarkReceipt;
	private final boolean includeMessage;
	private final boolean includeAcceptedTime;

	public SuccessResponseGenerator(GovTalkHeaderDetails govTalkHeaderDetails, IREnvelopeDetails irEnvelopeDetails,
			boolean includeIRmarkReceipt, boolean includeMessage, boolean includeAcceptedTime) {
		this.govTalkHeaderDetails = govTalkHeaderDetails;
		this.irEnvelopeDetails = irEnvelopeDetails;
		this.includeIRmarkReceipt = includeIRmarkReceipt;
		this.includeMessage = includeMessage;
		this.includeAcceptedTime = includeAcceptedTime;
	}

	protected IREnvelopeDetails getIREnvelopeDetails() {
		return irEnvelopeDetails;
	}

	/**
	 * Writes children of SuccessResponse, in its namespace.
	 */
	public void generate(XMLStreamWriter out) throws XMLStreamException {
		// A missing IRmark drops the receipt silently; when an IRmark exists the header details
		// must not be null, as their message class goes into the text.
		if (includeIRmarkReceipt && irEnvelopeDetails.getIRmark() != null) {
			out.writeStartElement(SUCCESS_RESPONSE_NAMESPACE, "IRmarkReceipt");
			writeMessage(out, "0000", "HMRC has received the " + govTalkHeaderDetails.getMessageClass()
					+ " document. The associated IRmark was: " + irEnvelopeDetails.getIRmark());
			out.writeEndElement();
		}
		if (includeMessage) {
			writeMessage(out, "077001", "Thank you for your submission");
		}
		if (includeAcceptedTime) {
			out.writeStartElement(SUCCESS_RESPONSE_NAMESPACE, "AcceptedTime");
			// Local time in the JVM's default zone, to the second and with no offset; a new
			// formatter is made on each call, since SimpleDateFormat keeps mutable state.
			out.writeCharacters(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
			out.writeEndElement();
		}
	}

	/**
	 * Shared message shape: the code as an attribute and the text escaped by the writer.
	 */
	protected void writeMessage(XMLStreamWriter out, String code, String text) throws XMLStreamException {
		out.writeStartElement(SUCCESS_RESPONSE_NAMESPACE, "Message");
		out.writeAttribute("code", code);
		out.writeCharacters(text);
		out.writeEndElement();
	}
}
