/*
 * Runs a PAYE submission through an external validator and turns its output into the LTS response.
 * The validator writes its response into an in-memory UTF-8 buffer. With zero errors from both
 * result stages, that buffer becomes the success message. If errors are reported, the same buffer
 * is parsed by a ValidationErrorsListener that records them on the response. The return value says
 * whether the submission passed.
 */
package uk.gov.ralvavo.aspire.lts.requesthandlers;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.impl.builder.StAXOMBuilder;

import paye.channel.SubmissionChannel;

import paye.eoy.validator.PAYEValidationParams;
import paye.eoy.validator.PAYEValidationResult;

import processingError.ProcessingError;

import subproc.SubmissionValidatorFactory;

import uk.gov.ralvavo.aspire.esps.lts.logger.AuditLogger;
import uk.gov.ralvavo.aspire.esps.lts.logger.LoggerFactory;
import uk.gov.ralvavo.aspire.lts.LTSSystemException;
import uk.gov.ralvavo.aspire.lts.model.LTSRequest;
import uk.gov.ralvavo.aspire.lts.model.LTSResponse;
import uk.gov.ralvavo.aspire.lts.spox.ValidationErrorsListener;
import uk.gov.ralvavo.chris.spox.Listener;
import uk.gov.ralvavo.chris.spox.XMLHandler;

public class PAYEEoYValidationHandler extends HandlerChain {

    private AuditLogger logger = LoggerFactory.getAuditLogger();

    @Override
    protected boolean handleRequest(LTSRequest ltsRequest, LTSResponse ltsResponse) {
      logger.audit(ltsRequest.getValidationNamespace() +"\t" +
       ltsRequest.getMetaData().get("CorrelationID") + "\tValidating PAYE payload - Schema and Business Rules");
        // Stays false unless the success branch is taken, including when neither branch runs.
        boolean isValid = false;
        InputStream payload = ltsRequest.getPayloadInputStream();
        try {
            PAYEValidationParams params = new PAYEValidationParams();
            // The tax year comes from a request attribute, not from the payload.
            params.setTaxYear(ltsRequest.getAttribute("TaxYear"));
            params.setMaxErrors(-1);
            params.setOutputDeveloperMessages(true);
            params.setInjectMISResultIntoResponse(false);
            params.getResponseParams().setGenerateGovTalkEnvelope(false);
            params.setToleranceCheckRequired(false);

            Map<String,String> metadata = ltsRequest.getMetaData();
            String paperIndicator = metadata.get("isPaper");
            // Only the presence of the "isPaper" key counts, so any value, even "false", selects
            // the paper channel.
            if (paperIndicator != null) {
                params.setChannel(SubmissionChannel.Paper);
            }

            // The validator writes its response here, and both branches below read this buffer
            // back.
            ByteArrayOutputStream responseStream = new ByteArrayOutputStream();
            // The input is decoded as UTF-8, and the output is written as UTF-8 for the parse below.
            BufferedReader validatorInput = new BufferedReader(new InputStreamReader(payload, "UTF-8"));
            BufferedWriter validatorOutput = new BufferedWriter(new OutputStreamWriter(responseStream, "UTF-8"));

            PAYEValidationResult result = SubmissionValidatorFactory.getInstance().validateSubmission(
                                                              validatorInput, validatorOutput, params);

            // Errors are counted separately for the QS2 and QS3 stages, and both must be zero for
            // success.
            int QS2result = result.getQS2Result().getErrorCount();
            int QS3result = result.getQS3Result().getErrorCount();

            List<ProcessingError> errors = result.getProcessingErrors();

            // The buffer is parsed with StAX into an Axiom tree. The success message is the first
            // child element of the document element, not the document element itself.
            if(QS2result == 0 && QS3result == 0){
                ByteArrayInputStream bais = new ByteArrayInputStream(responseStream.toByteArray());
                XMLInputFactory factory = XMLInputFactory.newInstance();
                XMLStreamReader parser = factory.createXMLStreamReader(bais);

                StAXOMBuilder builder = new StAXOMBuilder(parser);
                OMElement successResponseMessage = builder.getDocumentElement();

                ltsResponse.setSuccessResponseMessage(successResponseMessage.getFirstElement());
                isValid = true;   	
            }else if(errors != null && errors.size() != 0){



                            LoggerFactory.getAuditLogger().audit("", ltsRequest.getValidationNamespace(), ltsRequest.getMetaData().get("CorrelationID"),"VALIDATION FAILURE. ERROR COUNT: " + errors.size());
                            ByteArrayInputStream bais = new ByteArrayInputStream(responseStream.toByteArray());
                            // The listener is given ltsResponse and fills it with errors found in
                            // the validator's output while readXML runs.
                            ValidationErrorsListener listener = new ValidationErrorsListener(ltsResponse);
                            XMLHandler handler = new XMLHandler(new Listener[]{listener});
                            handler.readXML(bais);
            
                            isValid = false;
            }



            return isValid;
        } catch (Exception e) {
            // Encoding, parsing and validator failures are all rethrown as LTSSystemException.
            throw new LTSSystemException(e);
        }
    }

   
}
