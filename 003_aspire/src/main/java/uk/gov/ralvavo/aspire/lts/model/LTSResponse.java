package uk.gov.ralvavo.aspire.lts.model;

import java.util.HashMap;
import java.util.Map;

import javax.activation.DataHandler;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMNode;

import uk.gov.ralvavo.aspire.lts.composers.envelope.GovTalkEnvWrapper;
import uk.gov.ralvavo.aspire.lts.composers.envelope._IEnvelopeWrapper;

/**
 * Container class for pass through of LTS response parameters.
 */
public class LTSResponse {

	/**
	 * Provides implementation of envelope composition and any other envelope
	 * specific operations.
	 * 
	 */
	private _IEnvelopeWrapper envelopeWrapper = new GovTalkEnvWrapper();
	/**
	 * Provides the compressed data for the response.
	 */
	private DataHandler dataHandler;

	/**
	 * Keyed by caller-chosen names. Adding under an existing key replaces the earlier node.
	 */
	private Map<String, OMNode> successResponseNodes = new HashMap<String, OMNode>();
	private Map<String, OMNode> errors = new HashMap<String, OMNode>();

	/**
	 * These four elements are null until set. Composers must allow for any of them being absent.
	 */
	private OMElement staticResponseData;
	private OMElement successResponseMessage;
	private OMElement errorResponseMessage;
	private OMElement staticResponseMessage;

	private String attachmentID;

	/**
	 * Returns null when no error was added under this key.
	 */
	public OMNode getError(String key) {
		return errors.get(key);
	}

	/**
	 * Returns the live map, so callers can add or remove errors directly.
	 */
	public Map<String, OMNode> getErrors() {
		return this.errors;
	}

	public void addSuccessResponse(String key, OMNode node) {
		this.successResponseNodes.put(key, node);
	}

	public OMNode getSuccessResponse(String key) {
		return successResponseNodes.get(key);
	}

	/**
	 * Returns the live map, not a copy.
	 */
	public Map<String, OMNode> getSuccessResponses() {
		return this.successResponseNodes;
	}

	public void addError(String key, OMNode node) {
		this.errors.put(key, node);
	}

	public String getAttachmentID() {
		return attachmentID;
	}

	public void setAttachmentID(String attachmentID) {
		this.attachmentID = attachmentID;
	}

	/**
	 * Holds the compressed data for the response.
	 * 
	 * @return
	 */
	public DataHandler getDataHandler() {
		return dataHandler;
	}

	/**
	 * Sets the compressed data for the response.
	 * 
	 * @param dataHandler
	 */
	public void setDataHandler(DataHandler dataHandler) {
		this.dataHandler = dataHandler;
	}

	/**
	 * Gets the envelop wrapper for building response function.
	 * 
	 * @return
	 */
	public _IEnvelopeWrapper getEnvelopeWrapper() {
		// Defaults to a GovTalkEnvWrapper unless replaced through setEnvelopeWrapper.
		return envelopeWrapper;
	}

	/**
	 * Sets the envelope builder for this response.
	 * 
	 * @param envelope
	 */
	public void setEnvelopeWrapper(_IEnvelopeWrapper envelope) {

		// A null here replaces the default wrapper, and later callers of getEnvelopeWrapper then
		// get null.
		this.envelopeWrapper = envelope;
	}

	/**
	 * Holds the static form data for the response.
	 * 
	 * @return
	 */
	public OMElement getStaticResponseData() {
		return staticResponseData;
	}

	/**
	 * Sets the static form data for the response if any needed.
	 * 
	 * @param staticResponseData
	 */
	public void setStaticResponseData(OMElement staticResponseData) {
		this.staticResponseData = staticResponseData;
	}

	public OMElement getErrorResponseMessage() {
		return errorResponseMessage;
	}

	public void setErrorResponseMessage(OMElement errorResponseMessage) {
		this.errorResponseMessage = errorResponseMessage;
	}

	public OMElement getStaticResponseMessage() {
		return staticResponseMessage;
	}

	public void setStaticResponseMessage(OMElement staticResponseMessage) {
		this.staticResponseMessage = staticResponseMessage;
	}

	public OMElement getSuccessResponseMessage() {
		return successResponseMessage;
	}

	public void setSuccessResponseMessage(OMElement successResponseMessage) {
		this.successResponseMessage = successResponseMessage;
	}

}
