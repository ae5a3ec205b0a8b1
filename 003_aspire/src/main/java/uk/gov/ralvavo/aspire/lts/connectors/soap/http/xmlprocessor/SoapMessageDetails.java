package uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor;

import uk.gov.ralvavo.aspire.lts.connectors.soap.http.util.SoapVersionEnum;

/**
 * Holds details concerning a SOAP message
 */
public class SoapMessageDetails {

	/** Holds SOAP Version */
	private SoapVersionEnum soapVersion;

	/** Holds the bodyContent namespace */
	private String bodyContentNS;
	
	/** Holds the serviceMessageType */
	private String serviceMessageType;
	
	/**
	 * Gets the bodyContent namespace
	 * @return the bodyContent namespace
	 */
	public String getBodyContentNS() {
		// No field has a default. Each getter returns null until its setter has been called, so
		// callers must allow for null.
		return bodyContentNS;
	}
	
	/**
	 * Sets the bodyContent namespace
	 * @param theBodyContentNS the bodyContent namespace
	 */
	public void setBodyContentNS(String theBodyContentNS) {
		bodyContentNS = theBodyContentNS;
	}
	
	/**
	 * Gets the SOAP version
	 * @return the SOAP version
	 */
	public SoapVersionEnum getSoapVersion () {
		return soapVersion;
	}
	
	/**
	 * Sets the SOAP version
	 * @param theSoapVersion the SOAP version
	 */
	public void setSoapVersion ( SoapVersionEnum theSoapVersion ) {
		// No validation is done, so null may be stored and a later value replaces an earlier one.
		soapVersion = theSoapVersion;
	}

	/**
	 * Gets the serviceMessageType
	 * @return the serviceMessageType
	 */
	public String getServiceMessageType() {
		return serviceMessageType;
	}

	/**
	 * Sets the serviceMessageType
	 * @param serviceMessageType the serviceMessageType
	 */
	public void setServiceMessageType(String serviceMessageType) {
		this.serviceMessageType = serviceMessageType;
	}
}
