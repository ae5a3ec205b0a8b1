/*
 * Contract for a log sink that writes messages to a file it can set, open and name.
 */
package uk.gov.ralvavo.aspire.esps.lts.logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;

public interface Logger {

    void writeLog(String msg);

    void setLogFile(File logFile);
    
    OutputStream getLogStream() throws FileNotFoundException;
    
    String getLogFilename();
}
