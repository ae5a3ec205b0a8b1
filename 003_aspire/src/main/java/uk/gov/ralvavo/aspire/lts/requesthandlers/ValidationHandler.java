/*
 * Validates the request payload against schema and business rules and turns any failures into
 * response errors. The Validator writes its XML error report into an in-memory stream. When errors
 * exist, that report is parsed by a ValidationErrorsListener bound to the response, which records
 * the errors there. Whether the request still counts as valid is then left to
 * treatErrorTypesDifferently, which subclasses such as ValidationHandlerDefault override. Any
 * exception, including a malformed timestamp, is rethrown as LTSSystemException.
 */
package uk.gov.ralvavo.aspire.lts.requesthandlers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import uk.gov.ralvavo.aspire.esps.lts.logger.AuditLogger;
import uk.gov.ralvavo.aspire.esps.lts.logger.LoggerFactory;
import uk.gov.ralvavo.aspire.esps.validator.ValidationError;
import uk.gov.ralvavo.aspire.esps.validator.ValidationSummary;
import uk.gov.ralvavo.aspire.esps.validator.Validator;
import uk.gov.ralvavo.aspire.lts.LTSSystemException;
import uk.gov.ralvavo.aspire.lts.model.LTSRequest;
import uk.gov.ralvavo.aspire.lts.model.LTSResponse;
import uk.gov.ralvavo.aspire.lts.spox.ValidationErrorsListener;
import uk.gov.ralvavo.chris.spox.Listener;
import uk.gov.ralvavo.chris.spox.XMLHandler;

public class ValidationHandler extends HandlerChain {
	private AuditLogger logger = LoggerFactory.getAuditLogger();
	

	@Override
	protected boolean handleRequest(LTSRequest ltsRequest,
			LTSResponse ltsResponse) {
		logger.audit(ltsRequest.getValidationNamespace()+ "\t" + ltsRequest.getMetaData().get("CorrelationID") +"\tValidating payload - Schema and Business Rules");
		
		boolean isValid = false;
		InputStream payload = ltsRequest.getPayloadInputStream();
		
		ByteArrayOutputStream responseStream = new ByteArrayOutputStream();
		Validator validator = new Validator();
		ValidationSummary summary = null;
		try{
			//get common namespace from properties
			String envNamespace = ltsRequest.getConfig().getProperty("EnvelopeNamespace");
			String timeStampStr = ltsRequest.getMetaData().get("SystemTimestamp");
	        // With a SystemTimestamp, validation is run against that submission date; without one,
	        // the overload lacking a date is used.
	        if (timeStampStr != null) {

	            Date submissionDate = null;
	            // The timestamp must match yyyy-MM-dd'T'HH:mm:ss. A parse failure raises
	            // ParseException, which the catch below wraps.
	            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	            submissionDate = dateFormat.parse(timeStampStr);
	            summary = validator.validate(envNamespace, ltsRequest.getValidationNamespace(), payload, responseStream, submissionDate);
    
	        } else {
	            summary = validator.validate(envNamespace, ltsRequest.getValidationNamespace(), payload, responseStream);

	        }

			
			List<ValidationError> errors = summary.getProcessingErrors();			
			// A null or empty error list counts as a pass, and the report stream is then left
			// unread.
			if (errors == null || errors.size()==0 ){
				isValid = true;
			}
			else{
				// Only the first error's type is logged, alongside the total count.
				LoggerFactory.getAuditLogger().audit("", ltsRequest.getValidationNamespace(),ltsRequest.getMetaData().get("CorrelationID"),  errors.get(0).getType()+" VALIDATION FAILURE. ERROR COUNT: "+errors.size());				
				// The report the Validator wrote is decoded as UTF-8 and re-read as a stream so
				// the SPOX XMLHandler can feed it to the listener.
				String validationResult = responseStream.toString("UTF-8");				
				ByteArrayInputStream bais = new ByteArrayInputStream(validationResult.getBytes("UTF-8"));
				
				ValidationErrorsListener listener = new ValidationErrorsListener(ltsResponse);
				XMLHandler handler = new XMLHandler(new Listener[]{listener});
				handler.readXML(bais);
				
				isValid = treatErrorTypesDifferently(errors);
			}
		}
		catch(Exception e){
		    throw new LTSSystemException (e);
		}
		
		return isValid;

	}

	/**
	 * By default any validation error makes the request invalid. Overrides may inspect the error
	 * types to accept some failures.
	 */
	protected boolean treatErrorTypesDifferently(List<ValidationError> errors){
		return false;
	}

}
