package uk.gov.ralvavo.aspire.lts.requestprocessors;

/**
 * LOB specific configuration Holder
 */
public class LOBConfigHolder {

	/**
	 * One holder per LOB element in the config file, filled by LOBConfigReader; messageClassName
	 * is its map key.
	 */
	private String messageClassName;
	private boolean EoY_Ind;
	private String configFileName;
	private String loggingName;
	/**
	 * Stays false unless the entry has a StaticResponse element, which also sets responseFolder.
	 */
	private boolean staticResponseDownload_Ind =false;	
	private String responseFolder;
	private String responseComposerName;
	

	public LOBConfigHolder() {
		super();
	}

	// Getters & setters

	/**
	 * @param messageClass
	 *            the messageClass to set
	 */
	public void setMessageClass(String messageClass) {
		this.messageClassName = messageClass;
	}

	/**
	 * @return the messageClass
	 */
	public String getMessageClass() {
		return messageClassName;
	}

	/**
	 * @param eoy_Ind
	 *            the eoy_Ind to set
	 */
	public void setEoYInd(String eoy_Ind) {
		// Only "true", in any letter case, gives true; null or any other text gives false.
		this.EoY_Ind = Boolean.parseBoolean(eoy_Ind);
	}

	/**
	 * @return the end of year indicator
	 */
	public boolean getEoYInd() {
		return EoY_Ind;
	}
	
	
	/**
	 * @param configFileName
	 *            the configFileName to set
	 */
	public void setReceiverConfigFileName(String configFileName) {
		this.configFileName = configFileName;
	}

	/**
	 * @return the configFileName
	 */
	public String getReceiverConfigFileName() {
		return configFileName;
	}
	
	/**
	 * @param loggingName
	 *            the loggingName to set
	 */
	public void setLoggingName(String loggingName) {
		this.loggingName = loggingName;
	}

	/**
	 * @return the loggingName
	 */
	public String getLoggingName() {
		return loggingName;
	}

	/**
	 * @param staticResponseDownload_Ind the responseDownload_Ind to set
	 */
	public void setStaticResponseDownload_Ind(boolean staticResponseDownload_Ind) {
		this.staticResponseDownload_Ind = staticResponseDownload_Ind;
	}

	/**
	 * @return the responseDownload_Ind
	 */
	public boolean getStaticResponseDownload_Ind() {
		return staticResponseDownload_Ind;
	}

	/**
	 * @param responseFolder the responseFolder to set
	 */
	public void setResponseFolder(String responseFolder) {
		this.responseFolder = responseFolder;
	}

	/**
	 * @return the responseFolder
	 */
	public String getResponseFolder() {
		return responseFolder;
	}

	/**
	 * @param responseComposerName the responseComposerName to set
	 */
	public void setComposerName(String responseComposerName) {
		this.responseComposerName = responseComposerName;
	}

	/**
	 * @return the responseComposerName
	 */
	public String getComposerName() {
		return responseComposerName;
	}
	

	
}
