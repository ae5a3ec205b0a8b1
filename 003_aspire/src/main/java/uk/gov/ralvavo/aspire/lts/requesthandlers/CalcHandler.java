package uk.gov.ralvavo.aspire.lts.requesthandlers;

import com.telnelio.rim.calc.CalculationValidator;
import com.telnelio.rim.calc.CalculationValidatorException;
import com.telnelio.rim.calc.CalculationValidatorFactory;
import com.telnelio.rim.calc.InvalidNamespaceException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import uk.gov.ralvavo.aspire.esps.lts.logger.AuditLogger;
import uk.gov.ralvavo.aspire.esps.lts.logger.LoggerFactory;
import uk.gov.ralvavo.aspire.lts.LTSSystemException;
import uk.gov.ralvavo.aspire.lts.model.LTSRequest;
import uk.gov.ralvavo.aspire.lts.model.LTSResponse;
import uk.gov.ralvavo.aspire.lts.spox.CalcErrorsListener;
import uk.gov.ralvavo.chris.spox.Listener;
import uk.gov.ralvavo.chris.spox.XMLHandler;

/**
 * CalcHandler Runs the calculator for the payload namespace and adds any
 * calculation errors to the response.
 */
public class CalcHandler extends HandlerChain
{
	private AuditLogger logger = LoggerFactory.getAuditLogger();
	
	/*
	 * If the calculation returns errors, then the list of errors
	 * is returned as the response.
	 */
	protected boolean handleRequest( LTSRequest ltsRequest, LTSResponse ltsResponse )
	{
		// isValid stays false unless a calculator runs and reports no errors. A namespace with no
		// calculator therefore also returns false.
		boolean isValid = false,
				Calc = false,
			    calculatorFound = false;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		String namespaceURI = ltsRequest.getValidationNamespace();
		String CT_UNIFIED_RATE_NAMESPACE ="http://www.govtalk.gov.uk/taxation/CT/5" ;
		
		CalculationValidator calculator = null;
		try{
			calculator = CalculationValidatorFactory.INSTANCE.newInstance(namespaceURI);
			
			
					
			if (calculator != null) {
				calculatorFound = true;
			} 
			InputStream in = ltsRequest.getPayloadInputStream();
			
			
			if (calculatorFound == true) {
				try {
					logger.audit("CALCULATION BEING PERFORMED FOR NAMESPACE: \"" + namespaceURI + "\"...");
					
					// The whole calculation result is buffered in memory before errors are
					// counted.
					calculator.validate(in, baos);
					String calculationResult = baos.toString("UTF-8");
					int errorCount = countCalculationErrors(calculationResult);
					
					if (errorCount > 0) {
						logger.audit("CALCULATION FAILURE. ERROR COUNT: " + errorCount);
						// The result is parsed a second time so that CalcErrorsListener can copy
						// each error into the response.
						ByteArrayInputStream bais = new ByteArrayInputStream(calculationResult.getBytes("UTF-8"));
						CalcErrorsListener listener = new CalcErrorsListener(ltsResponse);
						XMLHandler handler = new XMLHandler(new Listener[]{listener});
						handler.readXML(bais);
					} else {
						isValid = true;
						logger.audit("CALCULATION COMPLETE");
					}//end else
				} catch(IOException ioe) {
					throw new LTSSystemException(ioe);
				}catch(InvalidNamespaceException insEx){
					//should not get this because check has already been made,
					//and if it does get thrown, then it should be rethrown
					throw new LTSSystemException("An Invalid Namespace Has Been Provided" + insEx.getMessage(), insEx);
				}catch(CalculationValidatorException cve){
					throw new LTSSystemException(cve);
				}
				
			}else{
				logger.audit("MESSAGE CLASS NOT SENT TO CALCULATOR");
			}
			
		}catch(InvalidNamespaceException ine){
			throw new LTSSystemException("An Invalid Namespace Has Been Provided" + ine.getMessage(), ine);
		}catch(Exception e){
			// LTSSystemException is unchecked, so one thrown by the inner catches is caught here
			// too and wrapped again with this message.
			throw new LTSSystemException("Error thrown from the calculator engine" + e.getMessage(), e);
		}
		
		
		
		//if calculation errors were found, false is returned
		//and the errors are added to the response
		return isValid;
	}
	
	/*
	 * quick, simple, dirty way to count the calculation errors in the response;
	 * this is not the best way as it assumes the name of the node.
	 */
	protected static final int countCalculationErrors(String response) {
		// Only the exact text <err:Error> is counted. Moving the index one past each match start
		// means "<err:Error>x<err:Error>" counts 2.
		int count = 0;
		for (int index = 0; (index = response.indexOf("<err:Error>", index)) > -1; index++) {
			count++;
		}
		return count;
	}

}
