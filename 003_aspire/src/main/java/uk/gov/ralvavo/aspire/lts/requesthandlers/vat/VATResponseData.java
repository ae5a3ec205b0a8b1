/*
 * Carries response metadata: gateway timestamp, schema version, message namespace and prefix, and
 * a string-to-string namespace map.
 */
package uk.gov.ralvavo.aspire.lts.requesthandlers.vat;

import java.util.HashMap;

public class VATResponseData {
	private String gatewayTimestamp;
	private String schemaVersion;
	private String messageNamespace;
	private String messagePrefix;
	private HashMap<String,String> namespaceMap;
    
	public String getMessagePrefix() {
		return messagePrefix;
	}
	/**
	 * The setter for messagePrefix is named setPrefix, so callers must use that name rather than
	 * setMessagePrefix.
	 */
	public void setPrefix(String prefix) {
		this.messagePrefix = prefix;
	}
	public String getMessageNamespace() {
		return messageNamespace;
	}
	public void setMessageNamespace(String namespace) {
		this.messageNamespace = namespace;
	}
	public String getGatewayTimestamp() {
		return gatewayTimestamp;
	}
	public void setGatewayTimestamp(String gatewayTimestamp) {
		this.gatewayTimestamp = gatewayTimestamp;
	}
	public String getSchemaVersion() {
		return schemaVersion;
	}
	public void setSchemaVersion(String schemaVersion) {
		this.schemaVersion = schemaVersion;
	}
	/**
	 * Returns the stored map itself, so changes made through the result are seen by this object.
	 */
	public HashMap<String,String> getNamespaceMap() {
		return namespaceMap;
	}
	public void setNamespaceMap(HashMap<String,String> namespaceMap) {
		this.namespaceMap = namespaceMap;
	}

}
