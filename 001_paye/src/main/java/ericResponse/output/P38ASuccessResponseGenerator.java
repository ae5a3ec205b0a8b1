package ericResponse.output;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writes the message of an accepted P38A return, naming its period end.
 */
public class P38ASuccessResponseGenerator extends SuccessResponseGenerator {

	public P38ASuccessResponseGenerator(IREnvelopeDetails irEnvelopeDetails) {
		super(null, irEnvelopeDetails, false, false, false);
	}

	@Override
	public void generate(XMLStreamWriter out) throws XMLStreamException {
		super.generate(out);
		writeMessage(out, "077001", "Thank you for your P38A return for the period ending "
				+ getIREnvelopeDetails().getPeriodEnd() + ".");
	}
}
