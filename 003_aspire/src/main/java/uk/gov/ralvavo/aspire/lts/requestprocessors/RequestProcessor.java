/*
 * Turns one uploaded submission file into a response document by running it through a fixed
 * pipeline. Header values are read with SubmissionMetaData, then the whole file is validated, and
 * then, only while no errors have been found, it is sent to a calculator and checked for a
 * matching IRmark. Each stage opens a fresh stream from the same FileItem, so every stage reads
 * the upload from its start. The zeroErrors field and one ByteArrayOutputStream carry state
 * between stages, and every stage writes audit log entries. Any failure is wrapped in an
 * LTSException with the namespace and correlation id once they are known; otherwise the last step
 * builds a ResponseData and hands it to Responder, whether or not errors were found.
 */
package uk.gov.ralvavo.aspire.lts.requestprocessors;

import com.telnelio.rim.calc.CalculationValidator;
import com.telnelio.rim.calc.CalculationValidatorException;
import com.telnelio.rim.calc.CalculationValidatorFactory;
import com.telnelio.rim.calc.InvalidNamespaceException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.fileupload.FileItem;
import org.jdom.Document;

import uk.gov.ralvavo.aspire.esps.common.metadata.MetaDataException;
import uk.gov.ralvavo.aspire.esps.lts.logger.LoggerFactory;
import uk.gov.ralvavo.aspire.esps.validator.ValidationError;
import uk.gov.ralvavo.aspire.esps.validator.ValidationSummary;
import uk.gov.ralvavo.aspire.esps.validator.Validator;
import uk.gov.ralvavo.aspire.esps.validator.config.Configuration;
import uk.gov.ralvavo.aspire.esps.validator.config.ServiceNotRegisteredException;
import uk.gov.ralvavo.aspire.lts.LTSException;
import uk.gov.ralvavo.aspire.lts.irmark.IRMarkCalc;
import uk.gov.ralvavo.aspire.lts.responder.IrmarkStatus;
import uk.gov.ralvavo.aspire.lts.responder.Responder;
import uk.gov.ralvavo.aspire.lts.responder.ResponseData;

public class RequestProcessor {
    /**
     * Read once when the class loads. processRequest refuses every request while this property is
     * missing or blank, and its value becomes the path of the stylesheet file given to the
     * response.
     */
    protected final static String stylesheetFilename = System
            .getProperty("responder.config.xsltStylesheet");
    /**
     * Also read once at class load. After the blank check it becomes a Boolean that is true only
     * for the text "true" in any letter case, so "yes" or "1" give an envelope flag of false.
     */
    protected final static String envelopeFlag = System
            .getProperty("responder.config.generateEnvelope");
    /**
     * Set to false by a validation failure or a calculation error, and then gates the calculator
     * stage, the IRmark stage and the IRmark fields of the response. As an instance field it keeps
     * its value between calls on the same object.
     */
    boolean zeroErrors = true; // Flag to indicate whether or not there have
    // been any validation or calculation errors.

    protected static final int countCalculationErrors(String response) {
        // Counts occurrences of the error start tag in the calculator output. Moving index one
        // past each match start stops indexOf finding the same match again: output holding three
        // such tags gives 3, and output with none gives 0.
        int count = 0;
        int index = 0;

        while ((index = response.indexOf("<err:Error>", index)) > -1) {
            count++;
            index++;
        }

        return count;
    }

    /**
     * Needs both system properties set and a readable upload. Returns the response document built
     * from the validation report, the calculation result and the IRmark status, or throws
     * LTSException if any stage fails.
     */
    public Document processRequest(FileItem fileItem,
                                   String remoteHost, StringBuffer requestURL) throws LTSException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        String validationResult = null;
        String saCalculationResult = null;
        boolean irMarkCheckResult = false;
        boolean validationSuccessStatus = true;
        IrmarkStatus irMarkStatusResult = null;

        // Both property checks run on every request before the upload is read; the message goes to
        // standard error and into the thrown exception.
        if (stylesheetFilename == null
                || stylesheetFilename.trim().length() == 0) {
            System.err
                    .println("Required System property 'responder.config.xsltStylesheet' is missing or empty");
            throw new LTSException("Required System property 'responder.config.xsltStylesheet' is missing or empty", null, null);
        }

        if (envelopeFlag == null || envelopeFlag.trim().length() == 0) {
            System.err
                    .println("Required System property 'responder.config.generateEnvelope' is missing or empty");
            throw new LTSException("Required System property 'responder.config.generateEnvelope' is missing or empty", null, null);
        }

        SubmissionMetaData metaData = null;

        // A MetaDataException means the upload could not be read as a submission, so the user gets
        // a message asking for the correct file; no namespace or correlation id is known yet.
        try {
            metaData = new SubmissionMetaData(fileItem.getInputStream());
        } catch(MetaDataException mde) {
            throw new LTSException("File of wrong type, please select correct file", mde, null, null);
        } catch (IOException ioe) {
            throw new LTSException(ioe, null, null);
        }

        // The IRenvelope value serves as the namespace URI that selects the validation rules, the
        // calculator and the IRmark check, and it is passed with the correlation id to every audit
        // line and exception below.
        String namespaceURI = metaData.getValue("IRenvelope");
        String correlationId = metaData.getValue("CorrelationID");
        String timestampStr = metaData.getValue("Timestamp");

        try {
            // Log the receipt of the submission
            LoggerFactory.getAuditLogger().audit(remoteHost, namespaceURI,
                    correlationId, "RECEIVED VIA FILE UPLOAD REQUEST");

            // Log details of the validation to be performed.
            String valType = "" + Configuration.getValidationType(namespaceURI);

            // Concatenating a null validation type with "" gives the text "null", so this test
            // skips the audit line when no validation type is configured for the namespace.
            if (!valType.equals("null")) {
                LoggerFactory.getAuditLogger().audit(remoteHost,
                        namespaceURI, correlationId,
                        "PERFORMING " + valType + " VALIDATION");
            }

            Date submissionDate = null;

            // Determine the data to be used for date-aware validation.
            if (timestampStr != null) {
                // The Timestamp must be a date and time to the second with a literal T between
                // them; text that does not parse throws ParseException, which the generic catch
                // below wraps. Without a Timestamp, submissionDate stays null and is passed on as
                // null.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                submissionDate = df.parse(timestampStr);
            }

            Validator validator = new Validator();

            // The validator writes its report into baos, which is copied to validationResult as
            // UTF-8 text before the buffer is reused.
            ValidationSummary summary = validator.validate(
                    "http://www.govtalk.gov.uk/CM/envelope", namespaceURI, fileItem.getInputStream(), baos,
                    submissionDate);

            // The result of the validation:
            validationResult = baos.toString("UTF-8");

            // Try and determine if there have been validation errors of any
            // sort.
            List<ValidationError> errors = summary.getProcessingErrors();
            // Only processing errors count as failure. The first error's type names the failure in
            // the audit line, validationSuccessStatus goes into the response, and zeroErrors stops
            // the later stages.
            if (errors != null && errors.size() > 0) {
                zeroErrors = false;
                validationSuccessStatus = false;
                LoggerFactory.getAuditLogger().audit(remoteHost,
                        namespaceURI, correlationId, errors.get(0).getType()
                        + " VALIDATION FAILURE. ERROR COUNT: "
                        + errors.size());
            } else {
                LoggerFactory.getAuditLogger().audit(remoteHost,
                        namespaceURI, correlationId, "VALIDATION COMPLETE");
            }
        } catch (ServiceNotRegisteredException snre) {
            // A null message is taken to mean the envelope namespace was missing; otherwise the
            // message names the submission type that has no registered artefacts.
            if (snre.getMessage() != null) {
                throw new LTSException(
                        "The LTS has not been configured with the necessary Artefacts to service submissions of type: "
                                + snre.getMessage(), snre, namespaceURI, correlationId);
            } else {
                throw new LTSException("Invalid XML submission - missing namespace URI for element \"IRenvelope\"", snre,
                        namespaceURI, correlationId);
            }
        } catch (Exception e) {
            // Any other failure, including a bad Timestamp or a read error, is wrapped with the
            // namespace and correlation id.
            throw new LTSException(e, namespaceURI, correlationId);
        }

        //------------- SA Calculator Validation Start -----------------------
        //
        // If there was no error up to this point then submit the
        // submission to the SA Calculator.
        if (zeroErrors) {
            try {
                // Only the class names accepted by isValidatibleMsgClass are calculated; any other
                // class is audited as not sent and leaves saCalculationResult null.
                String msgClass = metaData.getValue("Class");

                if (isValidatibleMsgClass(msgClass)) {
                    // The calculator version for the namespace is printed to standard output for
                    // each submission that is calculated.
                    System.out.println("\n*********************************************************************\n");
                    System.out.println("SA Calculator version info for '" + namespaceURI + "'\n");
                    System.out.println(CalculationValidatorFactory.INSTANCE.getVersionString(namespaceURI));
                    System.out.println("\n*********************************************************************\n");
                    LoggerFactory.getAuditLogger().audit(remoteHost,
                            namespaceURI, correlationId,
                            "MESSAGE CLASS: " + msgClass + " BEING SENT TO SA CALCULATOR");

                    // Check to see if this is a namespace URI that we check.
                    CalculationValidator calculator = CalculationValidatorFactory.INSTANCE
                            .newInstance(namespaceURI);

                    // A null calculator means the namespace has none, so no calculation runs,
                    // saCalculationResult stays null and zeroErrors is unchanged.
                    if (calculator != null) {
                        try {
                            LoggerFactory.getAuditLogger().audit(remoteHost,
                                    namespaceURI, correlationId,
                                    "CALCULATION BEING PERFORMED FOR NAMESPACE: \""
                                            + namespaceURI + "\"...");
                            // The reset clears the validation report already copied out, so
                            // saCalculationResult holds only calculator output.
                            baos.reset();
                            calculator.validate(fileItem.getInputStream(), baos);

                            // The result of the calculation:
                            saCalculationResult = baos.toString("UTF-8");

                            // Any error tag fails the submission: with two tags, zeroErrors
                            // becomes false, the IRmark stage is skipped and no IRmark fields go
                            // into the response.
                            int errorCount = countCalculationErrors(saCalculationResult);

                            // Now determine if there has been a detected
                            // error.
                            if (errorCount > 0) {
                                zeroErrors = false;
                                LoggerFactory.getAuditLogger().audit(
                                        remoteHost, namespaceURI,
                                        correlationId,
                                        "CALCULATION FAILURE. ERROR COUNT: "
                                                + errorCount);
                            } else {
                                LoggerFactory.getAuditLogger().audit(
                                        remoteHost, namespaceURI,
                                        correlationId, "CALCULATION COMPLETE");
                            }

                        } catch (IOException ioe) {
                            throw new LTSException(ioe, namespaceURI, correlationId);
                        } catch (InvalidNamespaceException insEx) {
                            throw new LTSException(
                                    "An Invalid Namespace Has Been Provided",
                                    insEx, namespaceURI, correlationId);
                        } catch (CalculationValidatorException cve) {
                            throw new LTSException(cve, namespaceURI, correlationId);
                        }
                    }
                } else {
                    LoggerFactory.getAuditLogger().audit(remoteHost,
                            namespaceURI, correlationId,
                            "MESSAGE CLASS: " + msgClass + " NOT SENT TO SA CALCULATOR");
                }
            } catch (InvalidNamespaceException e) {
                // This outer catch covers InvalidNamespaceException thrown by getVersionString or
                // newInstance, which run before the inner try.
                throw new LTSException(
                        "An Invalid Namespace Has Been Provided",
                        e, namespaceURI, correlationId);
            }

        }

        //------------- SA Calculator Validation End -----------------------

        //------------- IRMARK Validation Start -----------------------
        //
        // If there was no error up to this point then submit the
        // submission to the IRMARK calc.
        if (zeroErrors) {
            try {

                // If there has been no error so far:
                // check for an IRMARK in this submission:
                if (metaData.getValue("IRmark") != null) {
                    // Runs only when the header carries an IRmark; checkMark recomputes the mark
                    // from a fresh stream of the upload and compares it with the supplied value.
                    LoggerFactory.getAuditLogger().audit(remoteHost,
                            namespaceURI, correlationId,
                            "IRMARK VALIDATION BEING PERFORMED...");

                    // There certainly is an IRMARK
                    // check the IRMARK calculation:
                    IRMarkCalc irMarkCalc = new IRMarkCalc();

                    // The result of the check:
                    irMarkCheckResult = irMarkCalc.checkMark(
                            fileItem.getInputStream(), namespaceURI,
                            metaData.getValue("IRmark"));

                    if (irMarkCheckResult) {
                        irMarkStatusResult = IrmarkStatus.validIrmark;
                        LoggerFactory.getAuditLogger().audit("VALID IRMARK ");

                    }

                    // On a mismatch the mark is computed again from another fresh stream, so the
                    // audit log can record both the expected and the supplied value.
                    if (!irMarkCheckResult) {
                        // Report why this missed - get the expected value.
                        String expectedIRMark = irMarkCalc.getMark(
                                fileItem.getInputStream(), namespaceURI);
                        irMarkStatusResult = IrmarkStatus.invalidIrmark;
                        LoggerFactory.getAuditLogger().audit("Invalid IRMARK ");
                        LoggerFactory.getAuditLogger().audit(remoteHost,
                                namespaceURI, correlationId,
                                "INCORRECT IRMARK. EXPECTED: "
                                        + expectedIRMark + " ACTUAL: "
                                        + metaData.getValue("IRmark"));
                    }

                    LoggerFactory.getAuditLogger().audit(remoteHost,
                            namespaceURI, correlationId,
                            "IRMARK VALIDATION COMPLETE");

                } else {

                    // A submission without an IRmark is not an error; the noIrmark status is still
                    // passed to the response.
                    irMarkStatusResult = IrmarkStatus.noIrmark;
                    LoggerFactory.getAuditLogger().audit("NO IRMARK ");
                    LoggerFactory.getAuditLogger().audit(remoteHost,
                            namespaceURI, correlationId,
                            "NO IRMARK FOUND");
                }
            } catch (Exception e) {
                // Read or calculation failures in the IRmark stage are wrapped with the namespace
                // and correlation id.
                throw new LTSException(e, namespaceURI, correlationId);
            }
        }
        //------------- IRMARK CHECK END

        // Regardless of whether or not there were any errors we still
        // need to return a Response message to the caller. This will
        // either be the response with embedded validation/calculation error
        // results, or without them.
        try {
            ResponseData responseData = new ResponseData();
            // The property has already passed the blank check, so this is false for any text other
            // than "true" in some letter case.
            responseData.setEnvelopeRequired(new Boolean(envelopeFlag));
            responseData.setXsltStylesheet(new File(stylesheetFilename));
            responseData.setResponseEndPoint(requestURL.toString());
            responseData.setCorrelationId(correlationId);
            responseData.setMessageClass(metaData.getValue("Class"));
            responseData.setTransactionId(metaData.getValue("TransactionID"));
            responseData.setValidationResult(validationResult);
            responseData.setValidationStatus(validationSuccessStatus);

            // There is an SA Calculation that can be used.
            if ((saCalculationResult != null)
                    && (saCalculationResult.length() > 0)
                    && (saCalculationResult.trim().length() > 0)) {
                // A result that is empty or only whitespace is left out, so the response carries
                // no calculation result in that case.
                responseData.setSaCalculationResult(saCalculationResult);
            }

            // There is an IRmark
            if (zeroErrors && metaData.getValue("IRmark") != null) {
                // Determine the name of the form, e.g. SA100
                String namespaceSubstring = namespaceURI.substring(
                        "http://www.govtalk.gov.uk/taxation/".length());
                // Drops as many leading characters as the fixed prefix has, without checking that
                // they match, then takes the second "/"-separated segment: a remainder of "a/b/c"
                // gives the form name "b". A remainder with no "/" makes formDetails[1] throw, and
                // the catch below wraps it.
                String[] formDetails = namespaceSubstring.split("/");

                responseData.setIRMark(metaData.getValue("IRmark"));
                responseData.setIrmarkStatus(irMarkStatusResult);
                responseData.setFormName(formDetails[1]);
                responseData.setUTR(metaData.getValue("UTR"));

            }
            // There is no IRmark
            if (zeroErrors && metaData.getValue("IRmark") == null) {
                // When validation or calculation failed, no IRmark status or IRmark fields are set
                // on the response at all.
                responseData.setIrmarkStatus(irMarkStatusResult);
            }

            // Create the actual response message.
            Document response = Responder.createResponse(responseData);
            // RESPONDED is audited only after Responder has built the document, so a failure in
            // building it leaves no such entry.
            LoggerFactory.getAuditLogger().audit(remoteHost,
                    namespaceURI, correlationId, "RESPONDED");

            return response;
        } catch (Exception e) {
            throw new LTSException(e, namespaceURI, correlationId);
        }
        //------------- Respond Process End
    }

    /**
     * A method for determining whether or not the supplied class is one that
     * can be sent to the SA Calculator.
     *
     * @param msgClass A load of text taken from the 'Class' field of the
     *                 submission meta-data.
     * @return True if the submission can be sent to the SA Calculator; false
     * otherwise.
     */
    private boolean isValidatibleMsgClass(String msgClass) {
        // Matches the class against the four fixed comma-separated names, ignoring letter case, so
        // an all-lower-case spelling of a listed name is accepted. The loop stops at the first
        // match, and a class not in the list returns false.
        boolean isValidatible = false;
        StringTokenizer tokenizer = new StringTokenizer(
                "HMRC-SA-SA100,HMRC-SA-SA100-TIL,HMRC-SA-SA100-ATT,HMRC-SA-SA100-ATT-TIL",
                ",");
        String thisToken = null;

        while (tokenizer.hasMoreTokens() && !isValidatible) {
            thisToken = tokenizer.nextToken();

            if (msgClass.equalsIgnoreCase(thisToken)) {
                isValidatible = true;
            }
        }

        return isValidatible;
    }

}
