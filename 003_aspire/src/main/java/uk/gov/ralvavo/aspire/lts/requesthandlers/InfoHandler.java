/*
 * Turns a VAT submission into either a built VATDeclarationResponse or a business error, with the
 * choice and most of the wording driven by four property maps keyed by the trader VRN.
 * handleRequest first loads four config files from one fixed directory, then calls loaddata, which
 * parses the payload and fills the brData and vatData fields that the rest of handleRequest reads.
 * If the error map has an entry for the VRN, an error node goes into the response under "irmark".
 * Otherwise an Axiom tree is built and stored as the "vatResponse" success message. Either way the
 * method returns true, and any exception is wrapped in LTSSystemException.
 */
package uk.gov.ralvavo.aspire.lts.requesthandlers;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMAttribute;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.axiom.om.OMNode;

import uk.gov.ralvavo.aspire.esps.lts.logger.AuditLogger;
import uk.gov.ralvavo.aspire.esps.lts.logger.LoggerFactory;
import uk.gov.ralvavo.aspire.lts.LTSSystemException;
import uk.gov.ralvavo.aspire.lts.model.LTSRequest;
import uk.gov.ralvavo.aspire.lts.model.LTSResponse;
import uk.gov.ralvavo.aspire.lts.requesthandlers.vat.BusinessRulesData;
import uk.gov.ralvavo.aspire.lts.requesthandlers.vat.BusinessRulesTemplate;
import uk.gov.ralvavo.aspire.lts.requesthandlers.vat.VATResponseData;
import uk.gov.ralvavo.aspire.lts.spox.VATListener;
import uk.gov.ralvavo.aspire.lts.utils.ConfigReader;
import uk.gov.ralvavo.aspire.lts.utils.Constants;
import uk.gov.ralvavo.aspire.lts.utils.OMElementUtils;
import uk.gov.ralvavo.chris.spox.Listener;
import uk.gov.ralvavo.chris.spox.XMLHandler;

public class InfoHandler extends HandlerChain {

    private AuditLogger logger = LoggerFactory.getAuditLogger();

    private static final String PS = Constants.PATH_SEPARATOR;
    private static final String LTS_ROOT = Constants.LTS_ROOT;


    /**
     * All four config file names below are resolved under this directory, built from LTS_ROOT and
     * the platform path separator.
     */
    private static final String WS_CONFIG_DIR = LTS_ROOT + PS + "resources" + PS + "config" + PS + "NonConfigurable";

    private static final String PN_CONFIG_FILE = "VATPNConfig.xml";

    private static final String IN_CONFIG_FILE = "VATINConfig.xml";

    private static final String ERR_CONFIG_FILE = "VATERRConfig.xml";

    private static final String IND_CONFIG_FILE = "VATIndConfig.xml";

    /**
     * Replaced with a new instance at the start of every handleRequest call and filled by
     * loaddata, so values from an earlier request never carry over.
     */
    private BusinessRulesData brData;

    /**
     * Holds the message namespace, prefix and schema version taken from the incoming payload,
     * which the response reuses.
     */
    private VATResponseData vatData;

    private BusinessRulesTemplate br;

    @Override
    protected boolean handleRequest(LTSRequest request, LTSResponse response) {
        // Audit entry is tab-separated: validation namespace, then the CorrelationID metadata
        // value, then the message.
        logger.audit(request.getValidationNamespace() + "\t" +
                     request.getMetaData().get("CorrelationID")
                     + "\tValidating payload - Warning/Information handler for VAT.");

        // Each config file is read in its own try block, so the LTSSystemException names the exact
        // file that failed. All four are read before the payload is touched, so a missing config
        // stops the request before any parsing.
        ConfigReader pnReader = new ConfigReader(WS_CONFIG_DIR + PS + PN_CONFIG_FILE);
        Properties pnConfig = null;
        try {
            pnConfig = pnReader.getConfig();
        } catch (Exception exc) {
            throw new LTSSystemException("Error reading config file - " + WS_CONFIG_DIR + PS + PN_CONFIG_FILE, exc);
        }

        ConfigReader inReader = new ConfigReader(WS_CONFIG_DIR + PS + IN_CONFIG_FILE);
        Properties inConfig = null;
        try {
            inConfig = inReader.getConfig();
        } catch (Exception exc) {
            throw new LTSSystemException("Error reading config file - " + WS_CONFIG_DIR + PS + IN_CONFIG_FILE, exc);
        }

        ConfigReader errReader = new ConfigReader(WS_CONFIG_DIR + PS + ERR_CONFIG_FILE);
        Properties errConfig = null;
        try {
            errConfig = errReader.getConfig();
        } catch (Exception exc) {
            throw new LTSSystemException("Error reading config file - " + WS_CONFIG_DIR + PS + ERR_CONFIG_FILE, exc);
        }
        ConfigReader indReader = new ConfigReader(WS_CONFIG_DIR + PS + IND_CONFIG_FILE);
        Properties indConfig = null;
        try {
            indConfig = indReader.getConfig();
        } catch (Exception exc) {
            throw new LTSSystemException("Error reading config file - " + WS_CONFIG_DIR + PS + IND_CONFIG_FILE, exc);
        }
        try {


            // These must exist before loaddata runs, because loaddata only calls setters on them.
            brData = new BusinessRulesData();
            vatData = new VATResponseData();
            loaddata(request);

            // Each config holds a map under "xpathsMap", used here as a lookup from trader VRN to
            // text: information narrative, payment narrative template, error text and indicator
            // code, in that order.
            HashMap<String, String> inData = (HashMap<String, String>) inConfig.get("xpathsMap");
            HashMap<String, String> pnData = (HashMap<String, String>) pnConfig.get("xpathsMap");
            HashMap<String, String> errData = (HashMap<String, String>) errConfig.get("xpathsMap");
            HashMap<String, String> indData = (HashMap<String, String>) indConfig.get("xpathsMap");

            // The presence of the VRN in the error map selects the error branch. A VRN missing
            // from that map gets a full success response.
            if (errData.get(brData.getTraderVrn()) == null) {

                // Create the vatResponse message
                OMFactory factory = OMAbstractFactory.getOMFactory();
                // The response reuses the namespace URI and prefix read from the request, so it is
                // qualified the same way as the submission.
                OMNamespace vatNamespace = factory.createOMNamespace(vatData.getMessageNamespace(), vatData.getMessagePrefix());

                OMElement vatDeclarationResponse = factory.createOMElement("VATDeclarationResponse", vatNamespace);
                // A null namespace leaves SchemaVersion unqualified; its value is copied from the
                // request.
                OMAttribute vatDecSchemaVersion = factory.createOMAttribute("SchemaVersion", null, vatData.getSchemaVersion());
                vatDeclarationResponse.addAttribute(vatDecSchemaVersion);

                // createOMElement with a parent appends the child at once, so document order
                // follows the order of these statements.
                OMElement header = factory.createOMElement("Header", vatNamespace, vatDeclarationResponse);

                OMElement vatPeriod = factory.createOMElement("VATPeriod", vatNamespace, header);
                OMElement periodId = factory.createOMElement("PeriodId", vatNamespace, vatPeriod);
                periodId.addChild(factory.createOMText(brData.getPeriodId()));
                // PeriodStartDate and PeriodEndDate are added only when their values are
                // non-empty, while PeriodId is always written.
                if (brData.getPeriodStart().length() != 0) {
                    OMElement periodStartDate = factory.createOMElement("PeriodStartDate", vatNamespace, vatPeriod);
                    periodStartDate.addChild(factory.createOMText(brData.getPeriodStart()));
                }
                if (brData.getPeriodEnd().length() != 0) {
                    OMElement periodEndDate = factory.createOMElement("PeriodEndDate", vatNamespace, vatPeriod);
                    periodEndDate.addChild(factory.createOMText(brData.getPeriodEnd()));
                }

                OMElement currencyCode = factory.createOMElement("CurrencyCode", vatNamespace, header);
                currencyCode.addChild(factory.createOMText(brData.getCurrencyCode()));

                OMElement body = factory.createOMElement("Body", vatNamespace, vatDeclarationResponse);
                OMElement paymentDueDate = factory.createOMElement("PaymentDueDate", vatNamespace, body);
                // PaymentDueDate is a fixed literal and is not taken from the payload.
                paymentDueDate.addChild(factory.createOMText("2009-01-01"));

                OMElement vatDeclarationReference = factory.createOMElement("VATDeclarationReference", vatNamespace, body);
                vatDeclarationReference.addChild(factory.createOMText(brData.getTraderVrn()));

                OMElement receiptTimestamp = factory.createOMElement("ReceiptTimestamp", vatNamespace, body);
                // The receipt timestamp comes from the request's GatewayTimestamp metadata, set in
                // loaddata, not from the parsed payload.
                receiptTimestamp.addChild(factory.createOMText(brData.getReceiptTimestamp()));

                OMElement paymentNotification = factory.createOMElement("PaymentNotification", vatNamespace, body);
                OMElement paymentNarrative = factory.createOMElement("Narrative", vatNamespace,
                        paymentNotification);

                // The "[Value of tax due]" placeholder in the payment narrative template is filled
                // with the AAS balancing payment for this one VRN and with net VAT for every other
                // VRN. For example, template "Pay [Value of tax due]" with net VAT "100.00" gives
                // "Pay 100.00". With no template, a single space is used and the replace changes
                // nothing.
                if (brData.getTraderVrn().equals("999123417")) {
                    paymentNarrative.addChild(factory.createOMText((pnData.get(brData.getTraderVrn()) == null ? " " : pnData.get(brData.getTraderVrn())).replace("[Value of tax due]", brData.getAASBalancingPayment())));
                } else {
                    paymentNarrative.addChild(factory.createOMText((pnData.get(brData.getTraderVrn()) == null ? " " : pnData.get(brData.getTraderVrn())).replace("[Value of tax due]", brData.getNetVat())));
                }


                OMElement netVAT = factory.createOMElement("NetVAT", vatNamespace, paymentNotification);
                netVAT.addChild(factory.createOMText(brData.getNetVat()));

                // Indicator code "1" adds NilPaymentIndicator, "2" RepaymentIndicator, "3" a
                // DirectDebitPaymentStatus with CollectionDate, and "4" a PaymentRequest. Any
                // other value, or no entry, adds none of these.
                if (indData.get(brData.getTraderVrn()) != null) {
                    if (indData.get(brData.getTraderVrn()).equals("1")) {
                        // Created with a parent, so it is appended as an empty element without
                        // further use of the local.
                        OMElement nilPaymentIndicator = factory.createOMElement("NilPaymentIndicator", vatNamespace, paymentNotification);
                    } else if (indData.get(brData.getTraderVrn()).equals("2")) {
                        OMElement repaymentIndicator = factory.createOMElement("RepaymentIndicator", vatNamespace, paymentNotification);
                    } else if (indData.get(brData.getTraderVrn()).equals("3")) {
                        OMElement ddPaymentStatus = factory.createOMElement("DirectDebitPaymentStatus", vatNamespace, paymentNotification);
                        OMElement ddCollectionDate = factory.createOMElement("CollectionDate", vatNamespace, ddPaymentStatus);
                        // CollectionDate is a fixed literal, like PaymentDueDate.
                        ddCollectionDate.addChild(factory.createOMText("2009-01-01"));
                    } else if (indData.get(brData.getTraderVrn()).equals("4")) {
                        OMElement paymentRequest = factory.createOMElement("PaymentRequest", vatNamespace, paymentNotification);
                        OMElement ddInstructionStatus = factory.createOMElement("DirectDebitInstructionStatus", vatNamespace, paymentRequest);
                        // Text is set only for the six VRNs listed in these checks. Since the VRN
                        // is one string, at most one check matches, and for any other VRN the
                        // DirectDebitInstructionStatus element stays empty.
                        if (brData.getTraderVrn().equals("999123403")) {
                            ddInstructionStatus.addChild(factory.createOMText("Direct Debit Not Set-up"));
                        }
                        ;
                        if (brData.getTraderVrn().equals("999123404")) {
                            ddInstructionStatus.addChild(factory.createOMText("Direct Debit Not Set-up"));
                        }
                        ;
                        if (brData.getTraderVrn().equals("999123405")) {
                            ddInstructionStatus.addChild(factory.createOMText("Direct Debit Not Yet Effective"));
                        }
                        ;
                        if (brData.getTraderVrn().equals("999123406")) {
                            ddInstructionStatus.addChild(factory.createOMText("Direct Debit Not Yet Effective"));
                        }
                        ;
                        if (brData.getTraderVrn().equals("999123411")) {
                            ddInstructionStatus.addChild(factory.createOMText("Direct Debit Not Set-up"));
                        }
                        ;
                        if (brData.getTraderVrn().equals("999123412")) {
                            ddInstructionStatus.addChild(factory.createOMText("Direct Debit Not Yet Effective"));
                        }
                        ;
                    }
                }
                ;

                // Added only when the payload had a balancing payment. The trimmed value is parsed
                // as a float: a positive value is written as given, while zero or a negative value
                // becomes "0.00". For example, "-12.50" gives "0.00" and "15.00" stays "15.00". A
                // non-numeric value throws NumberFormatException, which the catch below wraps.
                if (!brData.getAASBalancingPayment().equals("")) {                    OMElement aasBalancingPayment = factory.createOMElement("AASBalancingPayment", vatNamespace, paymentNotification);
                    aasBalancingPayment.addChild(factory.createOMText(Float.valueOf(brData.getAASBalancingPayment().trim()).floatValue() > 0 ? brData.getAASBalancingPayment() : "0.00"));
                }

                // InformationNotification is added only when the information map has text for this
                // VRN.
                if (inData.get(brData.getTraderVrn()) != null) {                 OMElement informationNotification = factory.createOMElement("InformationNotification", vatNamespace, body);
                    OMElement informationNarrative = factory.createOMElement("Narrative", vatNamespace, informationNotification);
                    informationNarrative.addChild(factory.createOMText(inData.get(brData.getTraderVrn())));
                }

                // ExtensionPart is appended empty as the last child of Body.
                OMElement extensionPart = factory.createOMElement("ExtensionPart", vatNamespace, body);

                response.addSuccessResponse("vatResponse", vatDeclarationResponse);
            } else {

                // The "[PeriodID]" placeholder in the error text is replaced with the submitted
                // period id, e.g. "Period [PeriodID]" with id "A1" becomes "Period A1".
                String msgText = errData.get(brData.getTraderVrn()).replace("[PeriodID]", brData.getPeriodId());
                logger.audit(request.getValidationNamespace() + "\t" +
                             request.getMetaData().get("CorrelationID") + "\t + VRN:" + brData.getTraderVrn());
                OMNode error;
                // Three specific VRNs map to fixed error codes and locations. Any other VRN in the
                // error map gets code "0000" with location "unknown".
                if (brData.getTraderVrn().equals("999123407")) {
                    error = OMElementUtils.getErrorNode("8507", "business", msgText, "vat:periodID");
                } else if (brData.getTraderVrn().equals("999123408")) {
                    error = OMElementUtils.getErrorNode("8508", "business", msgText, "vat:VRN");
                } else if (brData.getTraderVrn().equals("999123409")) {
                    error = OMElementUtils.getErrorNode("8506", "business", msgText, "vat:periodID");
                }
                else {
                    error = OMElementUtils.getErrorNode("0000", "business", msgText, "unknown");
                }

                // The error is stored under "irmark". The method still returns true below.
                response.addError("irmark", error);
            }
            // true is returned after either branch; the outcome is carried by what was added to
            // the response.
            return true;
        } catch (Exception e) {
            // Any failure while building, including a missing map or value, is rethrown wrapped in
            // LTSSystemException.
            throw new LTSSystemException(e);
        }
    }

    /**
     * data loading to BR object
     *
     * @param request
     */
    private void loaddata(LTSRequest request) {
        try {
            // The payload is streamed once through an XMLHandler holding a single VATListener. The
            // getters below read what the listener collected during readXML, so they must come
            // after it.
            InputStream payload = request.getPayloadInputStream();
            VATListener vatListener = new VATListener();
            XMLHandler handler = new XMLHandler(new Listener[]{vatListener});
            handler.readXML(payload);

            brData.setAASBalancingPayment(vatListener.getAasBalancingPayment());
            brData.setCurrencyCode(vatListener.getDefaultCurrency());
            brData.setNetECSupplies(vatListener.getNetECSupplies());
            brData.setNetVat(vatListener.getNetVAT());
            brData.setPeriodEnd(vatListener.getPeriodEnd());
            brData.setPeriodId(vatListener.getperiodID());
            brData.setPeriodStart(vatListener.getPeriodStart());
            // The receipt timestamp comes from request metadata, while vatData's gateway timestamp
            // comes from the listener.
            brData.setReceiptTimestamp(request.getMetaData().get("GatewayTimestamp"));
            brData.setTotalVat(vatListener.getTotalVAT());
            brData.setTraderVrn(vatListener.getTraderVRN());
            brData.setVatReclaimedOnInputs(vatListener.getVatReclaimedOnInputs());

            vatData.setGatewayTimestamp(vatListener.getGatewayTimestamp());
            vatData.setSchemaVersion(vatListener.getSchemaVersion());
            vatData.setNamespaceMap(vatListener.getNameSpaceMap());
            vatData.setMessageNamespace(vatListener.getMessageNamespace());
            vatData.setPrefix(vatListener.getMessagePrefix());

        } catch (Exception e) {
            // Parse or read failures surface as LTSSystemException, which the caller's catch wraps
            // again.
            throw new LTSSystemException(e);
        }
    }

}
