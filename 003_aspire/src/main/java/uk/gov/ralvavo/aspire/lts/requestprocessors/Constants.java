/*
 * String names shared by the request processors: GovTalk header and body tag names, namespace
 * prefixes, a timestamp pattern, a result key, the message classes open to validation, and the
 * element and attribute names that LOBConfigReader looks for in the LOB config file.
 */
package uk.gov.ralvavo.aspire.lts.requestprocessors;

/**
 * Constants file.
 * 
 */
public class Constants {
	
	public static final String HEADER_TAG_CORRELATION_ID = "CorrelationID";
	public static final String HEADER_TAG_CLASS = "Class";
	public static final String HEADER_TAG_GATEWAYTIMESTAMP = "GatewayTimestamp";
	public static final String HEADER_TAG_RESPONSE_END_POINT = "ResponseEndPoint";
	public static final String HEADER_TAG_TRANSACTION_ID = "TransactionID";
	public static final String BODY_TAG_IRENVELOPE = "IRenvelope";
	public static final String BODY_TAG_IR_MARK = "IRmark";
	public static final String BODY_TAG_KEY_UTR = "UTR";
	public static final String GOVTALK_NAMESPACE = "http://www.govtalk.gov.uk/CM/envelope";
	public static final String CHANNELROUTING_TAG_TIMESTAMP = "Timestamp";
	/**
	 * Date-time pattern with a literal T between date and time, and no fraction of a second or
	 * zone.
	 */
	public static final String TIMESTAMP_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
	/**
	 * Holds the full tag text including the err prefix, so a plain text search finds the tag only
	 * when that exact prefix is used.
	 */
	public static final String CALCULATION_ERROR_TAG = "<err:Error>";
	public static final int MAX_TAGS_TO_READ = 200;
	public static final String NAMESPACE_BASE_URL = "http://www.govtalk.gov.uk/taxation/";
	public static final String PROCESSING_RESULT_KEY = "RESULT";
	/**
	 * Several classes held in one string, so a caller must split it on commas; there are no spaces
	 * around the commas.
	 */
	public static final String VALIDATIBLE_MSG_CLASSES = "HMRC-SA-SA100,HMRC-SA-SA100-TIL,HMRC-SA-SA100-ATT,HMRC-SA-SA100-ATT-TIL";
	/**
	 * The LOB_CONFIG names below are matched in the config file's root namespace: LOB entries, a
	 * MessageClass element with name and eoy attributes, ConfigFileName, LoggingName, Composer,
	 * and an optional StaticResponse element with a StaticFolder attribute.
	 */
	public static final String LOB_CONFIG_LOB ="LOB";
	public static final String LOB_CONFIG_MESSAGE_CLASS = "MessageClass";
	public static final String LOB_CONFIG_MESSAGE_CLASS_NAME ="name";
	public static final String LOB_CONFIG_EOY_IND ="eoy";
	public static final String LOB_CONFIG_FILE_NAME ="ConfigFileName";
	public static final String LOB_CONFIG_LOGGINGNAME ="LoggingName";
	public static final String LOB_CONFIG_STATIC_RESPONSE ="StaticResponse";
	public static final String LOB_CONFIG_STATIC_RESPONSE_FOLDER ="StaticFolder";
	public static final String LOB_CONFIG_COMPOSER ="Composer";
	

}
