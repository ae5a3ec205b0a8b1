package uk.gov.ralvavo.aspire.lts.servlets;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.UnavailableException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import uk.gov.ralvavo.aspire.esps.lts.logger.AuditLogger;
import uk.gov.ralvavo.aspire.esps.lts.logger.LoggerFactory;
import uk.gov.ralvavo.aspire.lts.connectors.soap.http.fault.SoapFaultCodeEnum;
import uk.gov.ralvavo.aspire.lts.connectors.soap.http.fault.SoapFaultDetail;
import uk.gov.ralvavo.aspire.lts.connectors.soap.http.util.SoapUtils;
import uk.gov.ralvavo.aspire.lts.connectors.soap.http.util.stream.RestartableInputStream;
import uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor.SoapFaultException;
import uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor.SoapMessageDetails;
import uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor.SoapProcessor;
import uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor.SoapRequest;
import uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor.SoapResponse;
import uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor.http.HttpSoapRequestImpl;
import uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor.http.HttpSoapResponseImpl;
import uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor.http.HttpSoapServletRequestImpl;
import uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor.stax.StAXSoapProcessor;
import uk.gov.ralvavo.aspire.lts.soap.http.delegate.emcs.DefaultHttpSoapDelegate;

/**
 * Processes SOAP requests that arrive via the HTTP transport mechanism.
 * The servlet uses StAX to parse the SOAP messages that arrive as
 * HTTP requests.
 * 
 */
public class SOAPServletFS1 extends HttpServlet implements Servlet {

	private static final long serialVersionUID = 1L;

	/** init parameter name for body content namespace */
	private static final String INITPARAM_BODY_NS = "payload.namespace";
	
	/** init parameter name for the FQCN of the delegate class */
	private static final String INITPARAM_DELEGATE_FQCN = "delegate.fqcn";
	
	/** Used when testing the status of the servlet */
	private static final String TEST_QUERY_STRING = "test";

	/** Value held in the namespace init parameter */
	private String payloadNS;
	
	/** Value held in the delegate class init param */
	private String delegateFQCN;
	
	/** SOAP Service Message Type field name **/
	private static final String SERVICE_MESSAGE_TYPE = "ServiceMessageType";

	/** event/logging functionality */
	private static AuditLogger logger = LoggerFactory.getAuditLogger();

	/**
	 * Initialise servlet state from passed init params, 
	 * throw exception if any init param absent.
	 */
	@Override
	public void init(ServletConfig config) throws ServletException {

		super.init(config);

		List<String> missingConfig = new ArrayList<String>(5);
		
		// pick up the expected body content namespace
		payloadNS = config.getInitParameter(INITPARAM_BODY_NS);
		if(payloadNS == null) {
			missingConfig.add(INITPARAM_BODY_NS);
		}
		
		// pick up the fully qualified class name of the delegate
		delegateFQCN = config.getInitParameter(INITPARAM_DELEGATE_FQCN);	
		if(delegateFQCN == null) {
			missingConfig.add(INITPARAM_DELEGATE_FQCN);
		}

		if(missingConfig.size() > 0) {
			StringBuilder msgBuff = new StringBuilder("The following init params are missing: ");
			Iterator<String> iterator = missingConfig.iterator();
			msgBuff.append(iterator.next());
			while(iterator.hasNext()) {
				msgBuff.append(", ").append(iterator.next());
			}
			throw new UnavailableException(msgBuff.toString());
		}

	}

	/**
	 * Simple test of servlet to check servlet is running
	 * 
	 * @param request the {@link HttpServletRequest} instance holding request
	 * @param response the {@link HttpServletResponse} instance to write to
	 * @throws ServletException
	 * @throws IOException
	 */
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		if(TEST_QUERY_STRING.equals(request.getQueryString())) {
			response.setStatus(HttpServletResponse.SC_OK);
		}
		else {
			response.setStatus(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
		}
	}

	/**
	 * Process the HTTP upload request, validate it, and respond (HTTP) back to the client
	 * 
	 * @param httpRequest
	 * @param httpResponse
	 * @throws ServletException
	 * @throws IOException
	 */
	@Override
	protected void doPost(HttpServletRequest httpRequest, HttpServletResponse httpResponse) throws ServletException, IOException {

		// get input stream from the SOAP message
		ServletInputStream inputStream = httpRequest.getInputStream();
		RestartableInputStream ris = new RestartableInputStream(inputStream);
		
		// Choose which implementation of SoapProcessor to use.

		SoapProcessor processor = new StAXSoapProcessor();
		
		try {
			// parse/validate the message, process the SOAP header
			SoapRequest soapRequest = new HttpSoapRequestImpl(httpRequest, ris);

			SoapMessageDetails details = processor.processRequest(soapRequest);
			
			// restart the stream so it can be read again
			ris.restartStream();
			
			String serviceMsgType = details.getServiceMessageType();

			// add the service message type which will be used by the delegate 
			httpRequest.setAttribute(SERVICE_MESSAGE_TYPE, serviceMsgType);

			String bodyContentNS = details.getBodyContentNS();
			
			boolean namespacesMatch = SoapUtils.namespacesMatch(payloadNS, bodyContentNS);
			
			if(!namespacesMatch) {
				String fmt = "Body content namespaces incorrect; expected [%s], got [%s]%n"; 
				String msg = String.format(fmt, payloadNS, bodyContentNS != null ? bodyContentNS : "");
				SoapFaultCodeEnum code = SoapFaultCodeEnum.Sender;
				SoapFaultDetail detail = new SoapFaultDetail(code, msg);
				throw new SoapFaultException(detail, msg);
			}
			else {
				// prepare the Success/OK response
				SoapResponse response = new HttpSoapResponseImpl(httpResponse);
				processor.prepareSoapResponse(response);
				
				// delegate the actual processing of the message
				HttpServletRequest wrappedRequest = new HttpSoapServletRequestImpl(httpRequest, ris);
				
				delegateRequest(wrappedRequest, httpResponse);
				
			}
		}

		catch(SoapFaultException sfex) {
			logger.audit("Problem processing SOAP request: ");
			SoapFaultDetail detail = sfex.getFaultDetail();
			SoapResponse response = new HttpSoapResponseImpl(httpResponse);
			processor.generateFaultResponse(response, detail);
		}
	}

	/**
	 * Create an instance of the appropriate delegate class
	 * and call on it to process the message
	 * 
	 * @param theRequest the {@link HttpServletRequest} instance representing this request
	 * @param theResponse the {@link HttpServletResponse} instance used for sending the response to client
	 * @throws SoapFaultException thrown if a problem occurs
	 */
	private void delegateRequest(HttpServletRequest theRequest, HttpServletResponse theResponse) throws SoapFaultException {
		
		DefaultHttpSoapDelegate delegate = null;
		boolean instantiationFailure = false;
		String errorMessage = null;
		Throwable errorException = null;
		
		try {
			Class<?> delegateClassGeneric = Class.forName(delegateFQCN);

			Class<? extends DefaultHttpSoapDelegate> delegateClass = delegateClassGeneric.asSubclass(DefaultHttpSoapDelegate.class);
			delegate = delegateClass.newInstance();
			
			// hand over request & response for processing
			delegate.process(theRequest, theResponse);
			
		} catch (ClassNotFoundException ex) {
			instantiationFailure = true;
			String ERR_FMT = "Specified delegate class not found: %s";  
			errorMessage = String.format(ERR_FMT, delegateFQCN);
			errorException = ex;
		} catch (ClassCastException ex) {
			instantiationFailure = true;
			String ERR_FMT = "Specified delegate class does implement the correct interface: %s";  
			errorMessage = String.format(ERR_FMT, delegateFQCN);
			errorException = ex;
		} catch (IllegalAccessException ex) {
			instantiationFailure = true;
			String ERR_FMT = "IllegalAccessException when creating SOAP delegate: %s";  
			errorMessage = String.format(ERR_FMT, delegateFQCN);
			errorException = ex;
		} catch (InstantiationException ex) {
			instantiationFailure = true;
			String ERR_FMT = "InstantiationException when creating SOAP delegate: %s";  
			errorMessage = String.format(ERR_FMT, delegateFQCN);
			errorException = ex;
		}

		if(instantiationFailure) {
			SoapFaultCodeEnum code = SoapFaultCodeEnum.Receiver;
			String reason = "Problem processing the request";
			SoapFaultDetail detail = new SoapFaultDetail(code, reason);
			throw new SoapFaultException(detail, errorMessage, errorException);
		}
		
	}
	
}
