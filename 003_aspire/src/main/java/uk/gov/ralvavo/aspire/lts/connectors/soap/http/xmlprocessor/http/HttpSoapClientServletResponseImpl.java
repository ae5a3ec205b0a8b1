package uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor.http;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * Wrapper class around the Javax {@code HttpServletResponse} interface which allows
 * over-riding the Content-Type of a response (and specifically the Content-Type in a SOAP/HTTP
 * response).
 */
public class HttpSoapClientServletResponseImpl extends HttpServletResponseWrapper {
	/**
	  * Constructor which wraps the supplied response.
	  * 
	  * @param response the response to wrap (must be an implementation of HttpServletResponse)
	  */
	 public HttpSoapClientServletResponseImpl(HttpServletResponse response) {
		 super(response);
	 }

	 /** Stores an over-ride content type if required */
	 private String overrideContentType;
	 /** Whether to veto a response code update requested by the underlying binding. */
	 private boolean vetoResponseCode = false;
	 
	 /**
	  * Sets the content type in such a way that later calls to {@code setContentType}
	  * are ignored.
	  * 
	  * @param theOverrideContentType the content type.
	  */
	 public void setOverrideContentType ( String theOverrideContentType ) {
		 overrideContentType=theOverrideContentType;
		 // The override is applied at once to the wrapped response. While overrideContentType is
		 // non-null, setContentType below drops every value, and passing null re-enables it.
		 super.setContentType(overrideContentType);
	 }

	 /**
	  * Sets whether to veto a response code update requested by the underlying binding.
	  * @param theVetoResponseCode true if the response code needs overriding.
	  */
	 public void setVetoResponseCode ( boolean theVetoResponseCode) {
		 vetoResponseCode = theVetoResponseCode;
	 }
	 
	 /**
	  * Whether to veto a response code update requested by the underlying binding.
	  * The {@code status} is ignored if {@code vetoResponseCode} is true.
	  * 
	  * @param status the response status
	  */
	 public void setStatus ( int status ) {

		 // While the veto is set, status changes are dropped silently, so the status set before
		 // the veto stands. sendError is not intercepted and still reaches the wrapped response.
		 if ( !vetoResponseCode ) {
			 super.setStatus ( status );
		 }
	 }

	 /**
	  * Whether to veto a response code update requested by the underlying binding.
	  * The {@code status} and {@code message} are ignored if {@code vetoResponseCode} is true.
	  * 
	  * @param status the response status
	  * @param message the message associated with the status
	  */
	 public void setStatus ( int status, String message ) {

		 // This follows the same veto rule as the single-argument form, so the message is
		 // discarded along with the status.
		 if ( !vetoResponseCode ) {
			 super.setStatus ( status, message );
		 }
	 }

	 /**
	  * Override-aware setContentType method.
	  * 
	  * @param theContentType the content type requested by the underlying binding
	  */
	 public void setContentType ( String theContentType ) {

		 // Only setContentType is guarded. setHeader("Content-Type", ...) and setCharacterEncoding
		 // still reach the wrapped response unchanged.
		 if ( overrideContentType == null ) {
			 super.setContentType(theContentType);
		 }
	 }
}
