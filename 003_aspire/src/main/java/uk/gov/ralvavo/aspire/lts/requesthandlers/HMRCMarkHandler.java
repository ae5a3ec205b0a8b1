/*
 * Checks the mark in a request's IR_HMRC_Mark metadata against a mark recomputed from the original
 * payload, as one step of a HandlerChain. On a match it builds an IRmarkReceipt element, made of a
 * signature block and a Message, and adds it to the response under the key "hmrcmark". On a
 * mismatch it adds business error 2021 under the same key, and when the metadata value is null or
 * empty it adds error 2022. The boolean returned tells HandlerChain.process whether this step
 * passed, which, together with exitOnError, decides whether the next handler runs.
 */
package uk.gov.ralvavo.aspire.lts.requesthandlers;

import java.io.InputStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMAttribute;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.axiom.om.OMNode;

import uk.gov.ralvavo.aspire.esps.lts.logger.AuditLogger;
import uk.gov.ralvavo.aspire.esps.lts.logger.LoggerFactory;
import uk.gov.ralvavo.aspire.lts.LTSSystemException;
import uk.gov.ralvavo.aspire.lts.mark.HMRCMarkCalculator;
import uk.gov.ralvavo.aspire.lts.model.LTSRequest;
import uk.gov.ralvavo.aspire.lts.model.LTSResponse;
import uk.gov.ralvavo.aspire.lts.utils.OMElementUtils;

/**
 * HMRCMarkHandler performs validation of the HMRCMark. <br>
 * The incoming request will have an HMRCMark, which should tally with the mark
 * calculated from the payload received.
 * <br><br>
 * Usage: <br>
 * HMRCMarkHandler required = new HMRCMarkHandler(); <br>
 * required.process(ltsRequest, ltsResponse); <br><br>
 * If successful, an HMRC Mark Receipt payload will have been generated and added to the ltsResponse,
 * alternatively, an error node will have been created and added as an error to the ltsResponse. <br>
 * We use uk.gov.ralvavo.aspire.esps.lts.logger.AuditLogger for logging the process of this handler.
 */

public class HMRCMarkHandler extends HandlerChain  {

	/**
	 * Used by every method here; each audit line written by handleRequest starts with the
	 * validation namespace and CorrelationID, separated by tabs.
	 */
	private AuditLogger logger = LoggerFactory.getAuditLogger();

	/* (non-Javadoc)
	 * @see uk.gov.ralvavo.aspire.lts.requesthandlers.HandlerChain#handleRequest(uk.gov.ralvavo.aspire.lts.model.LTSRequest, uk.gov.ralvavo.aspire.lts.model.LTSResponse)
	 */

	protected boolean handleRequest(LTSRequest request, LTSResponse response) {
		logger.audit(request.getValidationNamespace()+"\t"+request.getMetaData().get("CorrelationID")
				+"\tValidating payload - HMRCMark." );
		// The mark to check comes from request metadata, not from the payload itself.
		String hmrcMark = request.getMetaData().get("IR_HMRC_Mark");
		
		// Stays false unless checkMark succeeds, so both a missing mark and a wrong mark report
		// failure to the chain.
		boolean isValid = false;

		// Null and the empty string are handled alike: both take the else branch and produce error
		// 2022.
		if (hmrcMark != null && hmrcMark.length() > 0) {
			OMFactory factory = OMAbstractFactory.getOMFactory();
			HMRCMarkCalculator calc = new HMRCMarkCalculator();
			try {
				// The mismatch branch asks for this stream again instead of reusing this one, so
				// createMark gets a stream of its own.
				InputStream payload = request.getOriginalPayloadInputStream();

				// The result is true only when the calculator accepts the supplied string for this
				// payload; the second argument is passed as null.
				isValid = calc.checkMark(payload,null,hmrcMark);

				if (isValid) {
					// Creating the HMRCMark receipt
					logger.audit(request.getValidationNamespace()+"\t"+request.getMetaData().get("CorrelationID")
							+"\tThe supplied HMRCMark is valid." );
					// A message type ending in "TIL" is handled as a test submission: its receipt
					// gets no base32 mark and carries the test note instead.
					boolean TPVS_message = false;
					if (request.getMessageType().endsWith("TIL")) 
						TPVS_message = true;
					
					// Stays empty for TIL messages; for any other type it is read from the
					// calculator after checkMark has run on this payload.
					String base32mark = "";
					if (!TPVS_message)
						base32mark = calc.getBase32Mark();

					OMNamespace xsiNamespace  = factory.createOMNamespace("http://www.w3.org/2001/XMLSchema-instance","xsi");
					OMNamespace digSigNamespace  = factory.createOMNamespace("http://www.w3.org/2000/09/xmldsig#","dsig");
					// The empty prefix puts IRmarkReceipt and Message in the default namespace,
					// while the signature elements use the dsig prefix.
					OMNamespace successRespNamespace  = factory.createOMNamespace("http://www.inlandrevenue.gov.uk/SuccessResponse","");
					OMNamespace soapNamespace  = factory.createOMNamespace("http://www.w3.org/2003/05/soap-envelope","soap");

					// Each createOMElement call that is given a parent adds the new element as
					// that parent's last child, so the order of calls below is the document order
					// of the receipt.
					OMElement hmrcMarkReceipt = factory.createOMElement("IRmarkReceipt",successRespNamespace);
					OMElement signature = factory.createOMElement("Signature",digSigNamespace,hmrcMarkReceipt);
					signature.declareNamespace(xsiNamespace);
					OMElement signedInfo = factory.createOMElement("SignedInfo",digSigNamespace,signature);
					// Declaring the soap prefix here lets the XPath text further down resolve
					// soap:Envelope and soap:Body.
					signedInfo.declareNamespace(soapNamespace);
					OMElement canonicalizationMethod = factory.createOMElement("CanonicalizationMethod",digSigNamespace,signedInfo);
					// Algorithm attributes are created with a null namespace, so they appear
					// unqualified.
					OMAttribute cnclAttribute = factory.createOMAttribute("Algorithm",null,"http://www.w3.org/TR/2001/REC-xml-c14n-20010315");
					canonicalizationMethod.addAttribute(cnclAttribute);
					OMElement signatureMethod = factory.createOMElement("SignatureMethod",digSigNamespace,signedInfo);
					OMAttribute signMethAttribute = factory.createOMAttribute("Algorithm",null,"http://www.w3.org/2000/09/xmldsig#rsa-sha1");
					signatureMethod.addAttribute(signMethAttribute);
					OMElement reference = factory.createOMElement("Reference",digSigNamespace,signedInfo);
					OMElement transforms = factory.createOMElement("Transforms",digSigNamespace,reference);
					OMElement transform = factory.createOMElement("Transform",digSigNamespace,transforms);
					OMAttribute transformAttribute = factory.createOMAttribute("Algorithm",null,"http://www.w3.org/TR/1999/REC-xpath-19991116");
					transform.addAttribute(transformAttribute);
					OMElement xPath = factory.createOMElement("XPath",digSigNamespace,transform);
					// A node passes this test only when adding the SOAP Body to its
					// ancestor-or-self set does not grow the count, that is, when it lies inside
					// the Body.
					xPath.addChild(factory.createOMText("count(ancestor-or-self::node()|//soap:Envelope/soap:Body)=count(ancestor-or-self::node())"));
					OMElement transform2 = factory.createOMElement("Transform",digSigNamespace,transforms);
					OMAttribute transformAttribute2 = factory.createOMAttribute("Algorithm",null,"http://www.w3.org/TR/2001/REC-xml-c14n-20010315#WithComments");
					transform2.addAttribute(transformAttribute2);
					OMElement digestMethod = factory.createOMElement("DigestMethod",digSigNamespace,reference);
					OMAttribute digestAttribute = factory.createOMAttribute("Algorithm",null,"http://www.w3.org/2000/09/xmldsig#sha1");
					digestMethod.addAttribute(digestAttribute);
					OMElement digestValue = factory.createOMElement("DigestValue",digSigNamespace,reference);
					// The supplied mark is written as the digest; at this point it has already
					// passed checkMark.
					digestValue.addChild(factory.createOMText(hmrcMark));
					OMElement signatureValue = factory.createOMElement("SignatureValue",digSigNamespace,signature);
					signatureValue.addChild(factory.createOMText("ov+vziKsXzCpAHOZskSSp5yJptHB+fFilM8iaV3Agy7W9/xyqQfj98+uiOBqP73mwUzmZ9dyF7OQXIg75X/AgwNUHKGvId7i+L+XxlvCDoPm1QwBX+wliaCLXEXC9u2QHTDjz+8sUjyogZDlHJJdvfgEnhrX9kT4Ge9C4TAQRtQ="));
					OMElement keyInfo = factory.createOMElement("KeyInfo",digSigNamespace,signature);
					OMElement x509Data = factory.createOMElement("X509Data",digSigNamespace,keyInfo);
					OMElement x509Certificate = factory.createOMElement("X509Certificate",digSigNamespace,x509Data);
					x509Certificate.addChild(factory.createOMText("MIIDKTCCApKgAwIBAgIBAjANBgkqhkiG9w0BAQQFADB1MQswCQYDVQQGEwJVUzERMA8GA1UECBMISWxsaW5vaXMxGTAXBgNVBAcTEE9ha2Jyb29rIFRlcnJhY2UxEDAOBgNVBAoTB1NhcnZlZ2ExEDAOBgNVBAsTB1N1cHBvcnQxFDASBgNVBAMTC1NhcnZlZ2FEZW1vMB4XDTA0MTAwNzE2MDYwOFoXDTI5MTAwMTE2MDYwOFoweTELMAkGA1UEBhMCVVMxETAPBgNVBAgTCElsbGlub2lzMRkwFwYDVQQHExBPYWticm9vayBUZXJyYWNlMRAwDgYDVQQKEwdTYXJ2ZWdhMRAwDgYDVQQLEwdTdXBwb3J0MRgwFgYDVQQDEw9TYXJ2ZWdhRGVtb0NlcnQwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBAOuak58DVFSXNRJzyvthjWYBn+yQX67cemqa1ZVF460RuwOCODZJHP8KlLnrJyZHVuBzlA0yHGKz5ABjpj/N7/IWxrC4LEH0Tuw1WCqaDTaSV2AtyEs7fgtopit6KM/yMGwqrDSHcuMi++yr5ynhfOS5uWZ9dSYwwmCtLmEauayfAgMBAAGjgcQwgcEwHQYDVR0OBBYEFH5QwQCCP0EqP0vwyRifonAT46ooMIGfBgNVHSMEgZcwgZSAFGU/dbDLz6UwZVm9DPwTghnj4tt6oXmkdzB1MQswCQYDVQQGEwJVUzERMA8GA1UECBMISWxsaW5vaXMxGTAXBgNVBAcTEE9ha2Jyb29rIFRlcnJhY2UxEDAOBgNVBAoTB1NhcnZlZ2ExEDAOBgNVBAsTB1N1cHBvcnQxFDASBgNVBAMTC1NhcnZlZ2FEZW1vggEAMA0GCSqGSIb3DQEBBAUAA4GBAJ7UjONH53zehnwbxNmLsr2FtdDSkQL9JFPEctPrjThu8w+4m/C8u+spUnIdPr9P3f5870L3/+EcePsXAc00xx4uqsrCkCD2unpKO7ZO0fqmvd2dMQqpcQv5Lm7jQa1HpmRcNwGiQhslp0K+oCxds2w4jZWt7W/l/H0Htg6kRnzD"));
					OMElement message = factory.createOMElement("Message",successRespNamespace,hmrcMarkReceipt);
					// Code 0000 marks the Message as a success notice.
					OMAttribute msgAttribute = factory.createOMAttribute("code",null,"0000");
					// The gateway timestamp is reformatted by getTime, so a malformed or missing
					// value yields the current time and never stops the receipt from being built.
					String msgText = "HMRC has received the "+request.getMessageType()+" document at "+getTime(request.getMetaData().get("GatewayTimestamp"))
									+". The associated HMRCmark was: ";
					if (!TPVS_message) {
						msgText += base32mark+". We strongly recommend that you keep this receipt electronically, and we advise that you also keep your" +
							" submission electronically for your records. They are evidence of the information that you submitted to HMRC.";
					}
					else {
						msgText += "THIS IS A TEST NOTE: NO SUBMISSION HAS BEEN MADE - This submission would have been successfully processed if sent under non-test conditions.";						
					}

					message.addAttribute(msgAttribute);
					message.addChild(factory.createOMText(msgText));
					// The receipt is added only on this path; the error paths add an error under
					// the same "hmrcmark" key instead.
					response.addSuccessResponse("hmrcmark", hmrcMarkReceipt);
				}
				else {
					payload = request.getOriginalPayloadInputStream();
					// The expected mark is computed only for the audit line below; the caller
					// receives only the generic message text.
					String correctMark = calc.createMark(payload,null);
					String msgText="The supplied HMRCmark is incorrect.";
					logger.audit(request.getValidationNamespace()+"\t"+request.getMetaData().get("CorrelationID")
							+"\t"+msgText);
					logger.audit(request.getValidationNamespace()+"\t"+request.getMetaData().get("CorrelationID")
							+"\tINCORRECT HMRCMARK. EXPECTED: "+correctMark+" ACTUAL: "+hmrcMark);
					// Error 2021 is a business error tied to the HMRCmark field, unlike 2022,
					// which reports a missing mark.
					OMNode error = OMElementUtils.getErrorNode("2021","business",msgText, "HMRCmark");
					response.addError("hmrcmark", error);
				}

			} catch (Exception e) {
				// Any failure in the calculator, the payload stream or receipt building is
				// rethrown wrapped, so no success or error entry is added for this step.
				throw new LTSSystemException(e);
			}
		}
		else {
			logger.audit(request.getValidationNamespace()+"\t"+request.getMetaData().get("CorrelationID")
					+"\tThere is no HMRCMark found in the payload.");
			// noIRMarkError always returns false, so a missing mark counts as a failed step.
			isValid = noIRMarkError(response);
		}
		
		return isValid;
	}

	/**
	 * Turns a timestamp such as "yyyy-MM-ddTHH:mm:ss" into text of the form "HH.mm on dd/MM/yyyy".
	 * If parsing fails for any reason, including a null argument, which makes indexOf throw, it
	 * audits the bad value and uses the current time instead.
	 */
	protected String getTime(String datetime) {
		SimpleDateFormat sdfDate = new SimpleDateFormat("HH.mm 'on' dd/MM/yyyy");
		String time = "";
		String newDateTime = datetime;
		try {
			// Timestamp.valueOf accepts only a space between date and time, so every "T" is
			// replaced before parsing.
			if (datetime.indexOf("T") != -1 ){
				newDateTime = datetime.replace("T", " ");
			}
			// Any other layout, for example one with a trailing "Z" or a zone offset, makes
			// valueOf throw IllegalArgumentException and leads to the fallback below.
			java.sql.Timestamp timestamp = java.sql.Timestamp.valueOf(newDateTime);
			time = sdfDate.format(timestamp);
		} catch (Exception e) {
			logger.audit("Invaid date supplied "+datetime);
			// The fallback formats the server's current time in the default time zone.
			time = sdfDate.format(new Date());
		}
		return time;
	}

	/**
	 * Adds error 2022 under the "hmrcmark" key and returns false, so the result can be passed
	 * straight back to the chain.
	 */
	protected boolean noIRMarkError(LTSResponse response) {
		String msgText = "HMRCmark not found.";
		logger.audit(msgText);
		OMNode error = OMElementUtils.getErrorNode("2022","business",msgText, "HMRCmark");
		response.addError("hmrcmark", error);
		return false;
	}
}
