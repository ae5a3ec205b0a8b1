/*
 * Hands out the audit logger through AuditLogger.create, which re-points its file on each call.
 */
package uk.gov.ralvavo.aspire.esps.lts.logger;

public class LoggerFactory {

	public static AuditLogger getAuditLogger() {
		return AuditLogger.create();
	}
}
