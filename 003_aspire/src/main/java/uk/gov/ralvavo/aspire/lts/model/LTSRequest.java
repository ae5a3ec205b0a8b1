package uk.gov.ralvavo.aspire.lts.model;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.fileupload.FileItem;

import uk.gov.ralvavo.aspire.lts.LTSSystemException;

/**
 * Container class for pass through of LTS request parameters (validated
 * submission and other).
 * <p>
 * For example, rather than read the message type from the message, a processor
 * could read the  message type from the SOAP input header and set it in the
 * LTSRequest for later processing by the chained processors.
 * </p>
 */
public class LTSRequest {

	/**
	 * Namespace of the message used for validation
	 */
	private String validationNamespace;

	// Use a FileItem as the original payload data to avoid holding a copy in
	// memory
	private FileItem originalPayload;
	/**
	 * If the message originally was compressed then this holds the decompressed
	 * payload within a FileItem
	 */
	private FileItem decompressedPayload;

	/**
	 * Message type if set i.e. 'IR-BASIC'
	 */
	private String messageType;

	/**
	 * Service configuration read by the receiver. It stays null until setConfig is called, and
	 * handlers read it from here.
	 */
	private Properties config;
	
	/**
	 * Map for like properties
	 */
	private Map<String, String> attribute = new HashMap<String, String>();

	/**
	 * No default map, unlike attribute, so getMetaData returns null until setMetaData is called.
	 */
	private Map<String,String> metaData;


	/**
	 * Basic attribute setting
	 * 
	 * @param name
	 * @param value
	 */
	public void setAttribute(String name, String value) {
		// A repeated name replaces the earlier value. HashMap accepts null names and null values.
		attribute.put(name, value);
	}

	/**
	 * Basic attribute retriever
	 * 
	 * @param name
	 * @return
	 */
	public String getAttribute(String name) {
		// Returns null both for a name never set and for one set to null.
		return attribute.get(name);
	}
	
	/**
	 * Return an input stream for the payload in its original format (can be
	 * compressed or otherwise). The caller must close the stream when finished
	 * with.
	 * 
	 * @return
	 */
	public InputStream getOriginalPayloadInputStream() {
		// Returns null when no original payload has been set. Each call asks the FileItem for a
		// stream, and the caller owns the one returned.
		if (originalPayload != null) {
			try {
				return originalPayload.getInputStream();
			} catch (IOException ioe) {
				// unlikely to happen given that payload existed at start of
				// process
				// This is a system exception as code is unlikely to be able to
				// recover
				throw new LTSSystemException(
						"Unable to obtain InputStream to original payload file",
						ioe);
			}
		}

		return null;
	}

	/**
	 * 
	 * @param originalPayload
	 */
	public void setOriginalPayload(FileItem originalPayload) {
		this.originalPayload = originalPayload;
	}

	/**
	 * Return an input stream for the payload in decompressed format. The caller
	 * must close the stream when finished with.
	 * 
	 * @return
	 */
	public InputStream getDecompressedPayloadInputStream() {
		// Returns null when nothing was decompressed. Callers wanting whichever payload exists
		// should use getPayloadInputStream.
		if (decompressedPayload != null) {
			try {
				return decompressedPayload.getInputStream();
			} catch (IOException ioe) {
				// unlikely to happen given that payload existed at start of
				// process
				// This is a system exception as code is unlikely to be able to
				// recover
				throw new LTSSystemException(
						"Unable to obtain InputStream to original payload file",
						ioe);
			}
		}

		return null;
	}

	/**
	 * 
	 * @param decompressedPayload
	 */
	public void setDecompressedPayload(FileItem decompressedPayload) {
		this.decompressedPayload = decompressedPayload;
	}

	/**
	 * Return an input stream based on the following:
	 * <ul>
	 * <li>the decompressed payload if it exists</li>
	 * <li>the original payload if it exists</li>
	 * </ul>
	 * 
	 * @return
	 */
	public InputStream getPayloadInputStream() {
		// The decompressed payload wins whenever it is set, even if an original is also set.
		// Returns null only when neither is set.
		try {
			if (decompressedPayload != null) {
				return decompressedPayload.getInputStream();
			} else if (originalPayload != null) {
				return originalPayload.getInputStream();
			} else {
				return null;
			}
		} catch (IOException ioe) {
			// unlikely to happen given that payload existed at start of process
			// This is a system exception as code is unlikely to be able to
			// recover
			throw new LTSSystemException(
					"Unable to obtain InputStream to original payload file",
					ioe);
		}
	}

	/**
	 * Returns the message type (i.e. IR-BASIC) if it is set.
	 * 
	 * @return
	 */
	public String getMessageType() {
		return messageType;
	}

	/**
	 * Set the message type
	 * 
	 * @param theMessageType
	 */
	public void setMessageType(String theMessageType) {
		this.messageType = theMessageType;
	}

	public Properties getConfig() {
		return config;
	}

	public void setConfig(Properties config) {
		this.config = config;
	}

	/**
	 * Returns the stored map itself, so changes made by the caller are seen by this request.
	 */
	public Map<String, String> getMetaData() {
		return metaData;
	}

	public void setMetaData(Map<String, String> metaData) {
		this.metaData = metaData;
	}

	public String getValidationNamespace() {
		return validationNamespace;
	}

	public void setValidationNamespace(String validationNamespace) {
		this.validationNamespace = validationNamespace;
	}
}
