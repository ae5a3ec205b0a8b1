/*
 * Holds constants shared across the LTS code: a memory limit, values read from system properties,
 * the keys under which ConfigContentHandler stores parsed configuration, XML namespaces, and
 * message class names. PATH_SEPARATOR and LTS_ROOT are read once, when the class is first
 * initialised, so lts.root has to be set as a system property before any code touches this class.
 */
package uk.gov.ralvavo.aspire.lts.utils;

/**
 * Defines the system constants
 *
 */
public class Constants {
	//Memory Limit on data persisted in memory.
	//Default is set to 1 Megabyte
	public static final int ONE_MEGABYTE = 1048576;
	/**
	 * Equal to ONE_MEGABYTE, which is 1024 × 1024 = 1048576 bytes.
	 */
	public static final int MAX_MEMORY_LIMIT = ONE_MEGABYTE;
	/**
	 * Captured at class initialisation from the JVM's file.separator property.
	 */
	public static final String PATH_SEPARATOR = System.getProperty("file.separator");
	/**
	 * Null if lts.root is not set when the class initialises, and it is not re-read later.
	 */
	public static final String LTS_ROOT = System.getProperty("lts.root");
	
	//Configuration File Element Names
	public static final String HANDLERS = "Handlers";
	/**
	 * Together with HANDLERS, MULTI_XPATHS_MAP and NS_MAP, this is a Properties key that
	 * ConfigContentHandler.endDocument fills only when the matching collection is non-empty. The
	 * HANDLERS value is a String[2][] that holds the handler names and their ExitOnError flags.
	 */
	public static final String XPATHS_MAP = "xpathsMap";
	public static final String MULTI_XPATHS_MAP = "multiXpathsMap";
	public static final String NS_MAP = "namespacesMap";
	public static final String META_DATA = "metadata";
	public static final String UTF_8 = "UTF-8";
	public static final String VAL_NS_ELEMENT = "ValNamespaceElement";
	public static final String DEFAULT_RESPONSE = "default";
	public static final String AUTHENTICATION_ERROR_RESPONSE = "error_auth";
	/**
	 * A SimpleDateFormat pattern with second precision and no milliseconds.
	 */
	public static final String TIMESTAMP_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
	public static final String VALIDATION_ID = "validation";
	public static final String CALCULATION_ID = "calculation";
	public static final String HMRCMARK_ID = "hmrcmark";
	public static final String IRMARK_ID = "irmark";
	public static final String COMPRESSION_ID = "compression";
	public static final String AUTH_ID = "anuthentication";
	public static final String DOWNLOAD_ID = "download";
	public static final String STATIC_RESPONSES_FILEPATH_KEY = "Static";
	public static final String AUTH_STATIC_RESPONSES_FILEPATH_KEY = "Authentication";
	public static final String CAPTURE_TIMESTAMP = "GatewayTimestamp";
	public static final String SYSTEM_TIMESTAMP = "SystemTimestamp";
	public static final String MESSAGE_CLASS = "MessageClass";
	public static final String SENDER_ID = "SenderID";
	public static final String CORRELATION_ID = "CorrelationID";
	/**
	 * HMRC_MARK and IR_MARK hold the same string, so lookups through either constant reach the
	 * same entry.
	 */
	public static final String HMRC_MARK = "IR_HMRC_Mark";
	public static final String IR_MARK = "IR_HMRC_Mark";
	public static final String IR_MARK_TYPE = "IR_Mark_Type";
	public static final String CREDENTIAL = "Credential";
	public static final String MULTIPLE_CREDENTIAL = "MultipleCredential";
	public static final String CALCULATION_ERROR_TAG= "<err:Error>";

	public static final String LTS_NAMESPACE = "http://lts.aspire.ralvavo.gov.uk/receiver/";
	public static final String GOVTALK_NAMESPACE = "http://www.govtalk.gov.uk/CM/envelope";

	public static final String ENVELOPE_NAMESPACE = "EnvNamespace";
	public static final String SUCCESS_RESP_NAMESPACE = "http://www.inlandrevenue.gov.uk/SuccessResponse";
	/**
	 * OMElementUtils uses this namespace for every element that getErrorNode builds.
	 */
	public static final String ERROR_RESP_NAMESPACE = "http://www.govtalk.gov.uk/CM/errorresponse";
	public static final String HMRC_INFO_HEADER_NAMESPACE = "http://www.ralvavo.gov.uk/ws/info-header/1";
	public static final String SOAP_FAULT_NAMESPACE = "http://www.w3.org/2003/05/soap-envelope";
	public static final String SOAP_CONTENT_TYPE = "application/soap+xml";
	/**
	 * Holds the same value as SOAP_FAULT_NAMESPACE.
	 */
	public static final String SOAP_12_NAMESPACE = "http://www.w3.org/2003/05/soap-envelope";
	
	//EMCS message classes
	public static final String DOWNLOAD_MESSAGES = "HMRC-EMCS-GET2-DIRECT";
	public static final String DOWNLOAD_MOVEMENT = "HMRC-EMCS-GET1-DIRECT";
	public static final String SEND_REPORT = "HMRC-EMCS-IE818-DIRECT";
	public static final String EXPLAIN_DELAY = "HMRC-EMCS-IE837-DIRECT";
	public static final String ACKNOWLEDGE = "HMRC-EMCS-ACK1-DIRECT";
        
	//SPIRE Gateway message class
	public static final String GET_SPECIFIC_SCHEDULE = "HMRC-SG-GETSPECSCHEDULE-DIRECT";
	/**
	 * Like the EMCS constants above, these are message class identifiers compared against the
	 * value stored under MESSAGE_CLASS.
	 */
	public static final String GET_NEXT_SCHEDULE = "HMRC-SG-GETNEXTSCHEDULE-DIRECT";
	public static final String ACKNOWLEDGE_SG = "HMRC-SG-ACK-DIRECT";
	
        
	/**
	 * Declared as Object rather than String, so without a cast only Object methods such as equals
	 * are available to callers.
	 */
	public static final Object AUTH_FAILURE_USERNAME = "8901";
	
}
