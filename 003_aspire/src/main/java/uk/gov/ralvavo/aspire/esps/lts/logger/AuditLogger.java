package uk.gov.ralvavo.aspire.esps.lts.logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import uk.gov.ralvavo.aspire.lts.LTSSystemException;

/**
 * Writes tab-separated, timestamped entries to the audit log file.
 */
public class AuditLogger implements Logger {

    private static AuditLogger logger;
    private static File logFile;
    private static final String WORKING_DIR = System.getProperty("user.dir");
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    private static final SimpleDateFormat dateTimeFormatter = new SimpleDateFormat(DATE_TIME_FORMAT);
    
    private AuditLogger() {
    }

    
    
    /**
     * Points the log file at logs/audit.log under the working directory,
     * creating the directory and file if the directory is missing.
     */
    public static AuditLogger create() {
    	
    	// The path is recomputed on every call, so this resets any file set through setLogFile
    	// back to logs/audit.log.
    	File logDir = new File(WORKING_DIR + "/logs");
        logFile = new File(logDir.getAbsoluteFile() + "/audit.log");
        
        // The file is only created here when the directory is new. If the directory exists but the
        // file does not, the append stream in getLogStream creates it on first write.
        if (!logDir.exists()) {
            logDir.mkdir();
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                throw new LTSSystemException(e);
            }
        }
        
        // Every caller shares one instance. Because logFile is static, reassigning it affects all
        // callers.
        if (logger == null) {
            logger = new AuditLogger();
        }

        return logger;
    }

    /**
     * @param msg1
     */
    public void audit(String msg1) {
        writeLog(msg1);
    }

    /**
     * @param msg1
     * @param msg2
     */
    public void audit(String msg1, String msg2) {
        // Fields are joined with tabs. For example, audit("a", "b") logs "a\tb" after the
        // timestamp. A null argument appears as "null".
        writeLog(msg1 + "\t" + msg2);
    }

    /**
     * @param msg1
     * @param msg2
     * @param msg3
     */
    public void audit(String msg1, String msg2, String msg3) {
        writeLog(msg1 + "\t" + msg2 + "\t" + msg3);
    }

    /**
     * @param msg1
     * @param msg2
     * @param msg3
     * @param msg4
     */
    public void audit(String msg1, String msg2, String msg3, String msg4) {
        writeLog(msg1 + "\t" + msg2 + "\t" + msg3 + "\t" + msg4);
    }

    /**
     * @param msg
     */
    @Override
    public void writeLog(String msg) {
        // Each entry is the timestamp, a tab, the message, then "\n\r". The bytes use the platform
        // default charset.
        StringBuffer sb = new StringBuffer();
        // The shared formatter is not thread safe, so one thread formats at a time.
        synchronized (dateTimeFormatter) {
            sb.append(dateTimeFormatter.format(new Date()));
        }
        sb.append("\t");
        sb.append(msg);
        sb.append("\n\r");

        OutputStream os = null;
        // The stream is opened and closed for every entry, so no handle stays open between writes.
        // I/O failures are printed and never reach the caller.
        try {
            os = this.getLogStream();
            os.write(sb.toString().getBytes());
            os.flush();
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.flush();
                    os.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }

    
    /**
     * @param logFile the logFile to set
     */
    @Override
    public void setLogFile(File logFile) {
        // logFile is static, so this changes the target for every AuditLogger user until create()
        // runs again.
        this.logFile = logFile;
    }


	/**
	 * @return an output stream appending to the log file
	 * @throws FileNotFoundException
	 */
	@Override
	public OutputStream getLogStream() throws FileNotFoundException {
		return new FileOutputStream(logFile, true);
	}

    /**
     * @return the name of the audit log file.
     */
    @Override
    public String getLogFilename() {
        // logFile stays null until create() or setLogFile has run.
        return this.logFile.getAbsolutePath();
    }
}
