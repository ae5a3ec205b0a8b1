/*
 * Checks the IRmark supplied in the request metadata against the original payload and records the
 * outcome on the response under the key "irmark". If the mark matches, it builds an Axiom XML
 * receipt: a signature block whose digest holds the supplied mark, plus a human-readable message.
 * If the mark does not match, it works out the correct mark, audit-logs the expected and actual
 * values, and adds business error 2021. If no mark is present, the result is left to
 * noIRMarkError, which subclasses can override. Any exception raised while checking or building is
 * rethrown as LTSSystemException.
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
import uk.gov.ralvavo.aspire.lts.mark.IRMarkCalculator;
import uk.gov.ralvavo.aspire.lts.model.LTSRequest;
import uk.gov.ralvavo.aspire.lts.model.LTSResponse;
import uk.gov.ralvavo.aspire.lts.utils.OMElementUtils;

/**
 * Handler in the chain that validates the IRmark; handleRequest returns true only when a supplied
 * mark matches, or when an override of noIRMarkError accepts a missing one.
 */
public class IRMarkHandler   extends HandlerChain {


    /**
     * Shared audit logger; most entries are tab-separated as validation namespace, CorrelationID,
     * then text.
     */
    private AuditLogger logger = LoggerFactory.getAuditLogger();

    @Override
    protected boolean handleRequest(LTSRequest request, LTSResponse response) {
        logger.audit(request.getValidationNamespace() + "\t" + request.getMetaData().get("CorrelationID") + "\t" + "Validating payload - IRMark.");
        String irMark = request.getMetaData().get("IR_HMRC_Mark");
        boolean isValid = false;
        // A null mark and an empty mark are both treated as missing and take the noIRMarkError
        // branch.
        if (irMark != null && irMark.length() > 0) {
            OMFactory factory = OMAbstractFactory.getOMFactory();
            IRMarkCalculator calc = new IRMarkCalculator();
            try {
                InputStream payload  = request.getOriginalPayloadInputStream();
                // The payload and validation namespace together decide the expected mark, and the
                // supplied string is compared against it.
                isValid = calc.checkMark(payload, request.getValidationNamespace(), irMark);
                if (isValid) {
                    // Build the IRmark receipt
                    String credential = this.getCredential(request);
                    logger.audit(request.getValidationNamespace() + "\t" + request.getMetaData().get("CorrelationID") + "\t" + "The supplied IRMark is valid.");
                    boolean TPVS_message = false;
                    String base32mark = "";
                    // Message types ending in "TIL" are test submissions; getMessageType returning
                    // null would throw here and surface as LTSSystemException.
                    if (request.getMessageType().endsWith("TIL")){
                        TPVS_message = true;
                    }
                    // The base32 mark is read from the same calculator that just ran checkMark,
                    // and only for non-test messages, because test receipts never show it.
                    if (!TPVS_message) {
                        base32mark = calc.getBase32Mark();
                    }


                    // <IRmarkReceipt xmlns="http://www.inlandrevenue.gov.uk/SuccessResponse" xmlns:dsig="http://www.w3.org/2000/09/xmldsig#">
                    OMNamespace xsiNamespace = factory.createOMNamespace("http://www.w3.org/2001/XMLSchema-instance", "xsi");
                    OMNamespace digSigNamespace = factory.createOMNamespace("http://www.w3.org/2000/09/xmldsig#", "dsig");
                    // The empty prefix makes this the default namespace, so IRmarkReceipt and
                    // Message serialise without a prefix.
                    OMNamespace successRespNamespace = factory.createOMNamespace("http://www.inlandrevenue.gov.uk/SuccessResponse", "");
                    OMNamespace govTalkNamespace = factory.createOMNamespace("http://www.govtalk.gov.uk/CM/envelope", "gti");
                    // irMarkReceipt is the root; every later element passes its parent to
                    // createOMElement, so the tree is assembled as each element is created.
                    OMElement irMarkReceipt = factory.createOMElement("IRmarkReceipt", successRespNamespace);
                    OMElement signature =  factory.createOMElement("Signature", digSigNamespace, irMarkReceipt);
                    signature.declareNamespace(xsiNamespace);
                    OMElement signedInfo =  factory.createOMElement("SignedInfo", digSigNamespace, signature);
                       // The gti prefix is declared here so the XPath expression inside this
                       // SignedInfo can resolve it.
                       signedInfo.declareNamespace(govTalkNamespace);
                    OMElement canonicalizationMethod = factory.createOMElement("CanonicalizationMethod", digSigNamespace, signedInfo);
                    OMAttribute cnclAttribute = factory.createOMAttribute("Algorithm", null, "http://www.w3.org/TR/2001/REC-xml-c14n-20010315");
                    canonicalizationMethod.addAttribute(cnclAttribute);
                    OMElement signatureMethod =  factory.createOMElement("SignatureMethod", digSigNamespace, signedInfo);
                    OMAttribute signMethAttribute = factory.createOMAttribute("Algorithm", null, "http://www.w3.org/2000/09/xmldsig#rsa-sha1");
                    signatureMethod.addAttribute(signMethAttribute);



                    OMElement reference =  factory.createOMElement("Reference", digSigNamespace, signedInfo);
                    OMElement transforms =  factory.createOMElement("Transforms", digSigNamespace, reference);
                    OMElement transform =  factory.createOMElement("Transform", digSigNamespace, transforms);
                    OMAttribute transformAttribute = factory.createOMAttribute("Algorithm", null, "http://www.w3.org/TR/1999/REC-xpath-19991116");
                    transform.addAttribute(transformAttribute);
                    OMElement xPath =  factory.createOMElement("XPath", digSigNamespace, transform);
                    // The expression keeps nodes inside GovTalkMessage/Body but drops the IRmark
                    // element and its subtree, so the digest never covers the mark itself. Its gti
                    // prefix is the one declared on SignedInfo.
                    xPath.addChild(factory.createOMText("(count(ancestor-or-self::node()|/gti:GovTalkMessage/gti:Body)=count(ancestor-or-self::node())) and (count(ancestor-or-self::node()|/gti:GovTalkMessage/gti:Body/*[name()='IRenvelope']/*[name()='IRheader']/*[name()='IRmark'])!=count(ancestor-or-self::node()))"));

                    // Second transform, applied after the XPath filter, canonicalises the kept
                    // nodes with comments included.
                    OMElement transform2 =  factory.createOMElement("Transform", digSigNamespace, transforms);
                    OMAttribute transformAttribute2 = factory.createOMAttribute("Algorithm", null, "http://www.w3.org/TR/2001/REC-xml-c14n-20010315#WithComments");
                    transform2.addAttribute(transformAttribute2);

                    OMElement digestMethod =  factory.createOMElement("DigestMethod", digSigNamespace, reference);
                    OMAttribute digestAttribute = factory.createOMAttribute("Algorithm", null, "http://www.w3.org/2000/09/xmldsig#sha1");
                    digestMethod.addAttribute(digestAttribute);

                    OMElement digestValue =  factory.createOMElement("DigestValue", digSigNamespace, reference);
                    // The digest carries the supplied mark string exactly as received, not the
                    // base32 form.
                    digestValue.addChild(factory.createOMText(irMark));

                    OMElement signatureValue =  factory.createOMElement("SignatureValue", digSigNamespace, signature);
                    // Fixed signature text, identical for every receipt; nothing in this method
                    // derives it from the payload.
                    signatureValue.addChild(factory.createOMText("ov+vziKsXzCpAHOZskSSp5yJptHB+fFilM8iaV3Agy7W9/xyqQfj98+uiOBqP73mwUzmZ9dyF7OQXIg75X/AgwNUHKGvId7i+L+XxlvCDoPm1QwBX+wliaCLXEXC9u2QHTDjz+8sUjyogZDlHJJdvfgEnhrX9kT4Ge9C4TAQRtQ="));

                    OMElement keyInfo =  factory.createOMElement("KeyInfo", digSigNamespace, signature);
                    OMElement x509Data =  factory.createOMElement("X509Data", digSigNamespace, keyInfo);
                    OMElement x509Certificate =  factory.createOMElement("X509Certificate", digSigNamespace, x509Data);
                    // Fixed certificate text, likewise the same for every receipt.
                    x509Certificate.addChild(factory.createOMText("MIIDKTCCApKgAwIBAgIBAjANBgkqhkiG9w0BAQQFADB1MQswCQYDVQQGEwJVUzERMA8GA1UECBMISWxsaW5vaXMxGTAXBgNVBAcTEE9ha2Jyb29rIFRlcnJhY2UxEDAOBgNVBAoTB1NhcnZlZ2ExEDAOBgNVBAsTB1N1cHBvcnQxFDASBgNVBAMTC1NhcnZlZ2FEZW1vMB4XDTA0MTAwNzE2MDYwOFoXDTI5MTAwMTE2MDYwOFoweTELMAkGA1UEBhMCVVMxETAPBgNVBAgTCElsbGlub2lzMRkwFwYDVQQHExBPYWticm9vayBUZXJyYWNlMRAwDgYDVQQKEwdTYXJ2ZWdhMRAwDgYDVQQLEwdTdXBwb3J0MRgwFgYDVQQDEw9TYXJ2ZWdhRGVtb0NlcnQwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBAOuak58DVFSXNRJzyvthjWYBn+yQX67cemqa1ZVF460RuwOCODZJHP8KlLnrJyZHVuBzlA0yHGKz5ABjpj/N7/IWxrC4LEH0Tuw1WCqaDTaSV2AtyEs7fgtopit6KM/yMGwqrDSHcuMi++yr5ynhfOS5uWZ9dSYwwmCtLmEauayfAgMBAAGjgcQwgcEwHQYDVR0OBBYEFH5QwQCCP0EqP0vwyRifonAT46ooMIGfBgNVHSMEgZcwgZSAFGU/dbDLz6UwZVm9DPwTghnj4tt6oXmkdzB1MQswCQYDVQQGEwJVUzERMA8GA1UECBMISWxsaW5vaXMxGTAXBgNVBAcTEE9ha2Jyb29rIFRlcnJhY2UxEDAOBgNVBAoTB1NhcnZlZ2ExEDAOBgNVBAsTB1N1cHBvcnQxFDASBgNVBAMTC1NhcnZlZ2FEZW1vggEAMA0GCSqGSIb3DQEBBAUAA4GBAJ7UjONH53zehnwbxNmLsr2FtdDSkQL9JFPEctPrjThu8w+4m/C8u+spUnIdPr9P3f5870L3/+EcePsXAc00xx4uqsrCkCD2unpKO7ZO0fqmvd2dMQqpcQv5Lm7jQa1HpmRcNwGiQhslp0K+oCxds2w4jZWt7W/l/H0Htg6kRnzD"));



                    // <Message code="0000">HMRC has received the ... document ref: ... at ... The associated IRmark was: ...</Message>
                    OMElement message =  factory.createOMElement("Message", successRespNamespace, irMarkReceipt);
                    // Code "0000" marks the message as a success notice.
                    OMAttribute msgAttribute = factory.createOMAttribute("code", null, "0000");

                    // String concatenation turns a missing Credential or message type into the
                    // text "null" rather than failing; the gateway timestamp goes through getTime,
                    // so a bad timestamp falls back to the current time.
                    String msgText = "HMRC has received the " + request.getMessageType() + " document ref: " + credential + " at " + getTime(request.getMetaData().get("GatewayTimestamp")) + ". The associated IRmark was: ";
                    // Non-test messages quote the base32 mark followed by record-keeping advice;
                    // test messages get a test notice in its place.
                    if (! TPVS_message) {
                        msgText = msgText + base32mark + ". We strongly recommend that you keep this receipt electronically, and we advise that you also keep your submission electronically for your records. They are evidence of the information that you submitted to HMRC.";
                    } else {
                        msgText = msgText + "THIS IS A TEST NOTE: NO SUBMISSION HAS BEEN MADE - This submission would have been successfully processed if sent under non-test conditions.";
                    }
                    // The attribute is attached only after the text is built, but before the
                    // receipt is handed to the response.
                    message.addAttribute(msgAttribute);
                    message.addChild(factory.createOMText(msgText));
                    // The whole receipt tree goes into the response under "irmark", the same key
                    // the error paths use.
                    response.addSuccessResponse("irmark", irMarkReceipt);

                } else {
                    //calculate what the mark should be and write it to the audit log
                    payload = request.getOriginalPayloadInputStream();
                    // A fresh payload stream is requested rather than reusing the one already
                    // passed to checkMark, so the expected mark is computed over the whole
                    // payload.
                    String correctMark = calc.createMark(payload, request.getValidationNamespace());
                    String msgText = "The supplied IRmark is incorrect.";
                    logger.audit(request.getValidationNamespace() + "\t" + request.getMetaData().get("CorrelationID") + "\t" + msgText);
                    // Both marks are logged so a mismatch can be diagnosed; the error returned to
                    // the caller below carries only the generic text.
                    logger.audit(request.getValidationNamespace() + "\t" + request.getMetaData().get("CorrelationID") + "\t" + "INCORRECT IRMARK. EXPECTED: " + correctMark + " ACTUAL: " + irMark);
                    // Code 2021 is the wrong-mark business error, distinct from 2022 for a missing
                    // mark.
                    OMNode error = OMElementUtils.getErrorNode("2021","business", msgText, "IRmark");
                    response.addError("irmark", error);
                }

            } catch(Exception e) {
                // Wrapping lets checked exceptions from stream access or mark calculation leave a
                // method that declares none.
                throw new LTSSystemException(e);
            }

        } else {
            //There is no irmark.  Log and let noIRMarkError decide the result.
            logger.audit(request.getValidationNamespace() + "\t" + request.getMetaData().get("CorrelationID") + "\t" + "There is no IRMark found in the payload.");
            isValid = noIRMarkError(response);
        }

        // True only on the matching-mark path, unless noIRMarkError was overridden to return true.
        return isValid;

    }

    // Formats the gateway timestamp as "HH.mm on dd/MM/yyyy"; falls back to the current time if it cannot be parsed.
    protected  String getTime(String datetime) {
        // For input such as "yyyy-MM-ddTHH:mm:ss", the T is replaced with a space so
        // Timestamp.valueOf accepts the JDBC "yyyy-MM-dd HH:mm:ss[.f]" form, and the result is
        // reformatted as hours.minutes on day/month/year.
        SimpleDateFormat sdfDate = new SimpleDateFormat("HH.mm 'on' dd/MM/yyyy");
        String time = "";
        String newDateTime = datetime;
        try {
            // A null datetime throws here; the catch below handles it with the same current-time
            // fallback.
            if (datetime.indexOf("T") != -1)  {
                newDateTime = datetime.replace("T", " ");
            }
            // Timestamp.valueOf throws IllegalArgumentException for any other layout, which also
            // lands in the catch.
            Timestamp timestamp = Timestamp.valueOf(newDateTime);
            time = sdfDate.format(timestamp);
        } catch(Exception e) {
            logger.audit("Invaid date supplied " + datetime);
            time = sdfDate.format(new Date());
        }
        return time;
    }

    /**
     * Default policy for a missing mark: adds business error 2022 under "irmark" and reports
     * failure; IRMarkHandlerOpt overrides it to accept the request.
     */
    protected boolean noIRMarkError(LTSResponse response) {
         //Returns false, i.e. error.
        String msgText = "IRmark not found.";
        logger.audit(msgText);
        OMNode error = OMElementUtils.getErrorNode("2022","business", msgText, "IRmark");
        response.addError("irmark", error);
        return false;
    }

    /**
     * The Credential metadata value becomes the document reference quoted in the receipt message;
     * subclasses may supply it differently.
     */
    protected String getCredential(LTSRequest request) {
        return request.getMetaData().get("Credential");
    }

}
