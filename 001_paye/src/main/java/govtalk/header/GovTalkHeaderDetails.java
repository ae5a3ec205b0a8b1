package govtalk.header;

/**
 * Details read from the GovTalk header of the submission; filled while the document is read.
 */
public class GovTalkHeaderDetails {

	private String messageClass;
	private String correlationID;

	public String getMessageClass() {
		return messageClass;
	}

	public void setMessageClass(String messageClass) {
		this.messageClass = messageClass;
	}

	public String getCorrelationID() {
		return correlationID;
	}

	public void setCorrelationID(String correlationID) {
		this.correlationID = correlationID;
	}
}
