/*
 * Starts an embedded Jetty server that serves three servlets under the /LTS context. main builds
 * the audit logger and the constructor checks the three system properties (the Jetty config file,
 * the validator config file, and the root directory), sets hmrctools.root and initialises the
 * Validator. start then creates the server, applies the Jetty XML configuration, adds the web
 * context and servlets, starts it and prints the version. main blocks until the server exits and
 * stops it in its finally block. Any exception is written to the audit log with its stack trace,
 * and only its message goes to stderr.
 */
package uk.gov.ralvavo.aspire.lts.test;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;

import org.mortbay.jetty.Server;
import org.mortbay.jetty.webapp.WebAppContext;
import org.mortbay.xml.XmlConfiguration;

import uk.gov.ralvavo.aspire.esps.lts.logger.AuditLogger;
import uk.gov.ralvavo.aspire.esps.lts.logger.LoggerFactory;
import uk.gov.ralvavo.aspire.esps.validator.Validator;
import uk.gov.ralvavo.aspire.lts.servlets.LTSPAYEEoYServlet;
import uk.gov.ralvavo.aspire.lts.servlets.LTSPostServlet;
import uk.gov.ralvavo.aspire.lts.servlets.LTSServlet;

public class LTSStandalone {

	/** Constant for the web application archive directory */
	private static final String WEB_APP_ROOT = "Webapp/";
	/**
	 * Servlet paths are relative to this context, so the first servlet is reached at
	 * /LTS/LTSServlet.
	 */
	private static final String CONTEXT_PATH = "/LTS";

	public static final String LTS_CONFIG_PROPERTY_NAME = "lts.config";
	public static final String VALIDATOR_CONFIG_PROPERTY_NAME = "validator.config";
	public static final String LTS_ROOT_PROPERTY_NAME = "lts.root";
	/**
	 * This name appears only in error messages, because the directory itself is read from the
	 * lts.root system property.
	 */
	public static final String LTS_ROOT_VARIABLE_NAME = "LTS_HOME";
	/**
	 * Looked up in the parent of the working directory, not in the root directory.
	 */
	private static final String VERSION_FILE = "VERSION.txt";

	
	/** Configuration file used at start-up */
	private final File ltsJettyConfigFile;
	/**
	 * Stays null until start runs, which is why stop checks for null.
	 */
	private Server jettyServer; 

	/**
	 * "LTS Started" is audited before any check runs, so a failed start still leaves that entry in
	 * the log.
	 */
	private LTSStandalone(AuditLogger log) throws Exception{
		String ltsConfigFile = System.getProperty(LTS_CONFIG_PROPERTY_NAME);
		String validatorConfigFilename = System.getProperty(VALIDATOR_CONFIG_PROPERTY_NAME);
		String ltsRoot = System.getProperty(LTS_ROOT_PROPERTY_NAME);
		
		System.out.println("Audit Logging to: " + log.getLogFilename());
		log.audit("LTS Started");
		
		// The value is trimmed, so a property that holds only whitespace counts as missing.
		if (ltsConfigFile == null || ltsConfigFile.trim().length() == 0) {
			throw new Exception("Missing or empty System property: " + LTS_CONFIG_PROPERTY_NAME);
		}
		if (validatorConfigFilename == null || validatorConfigFilename.trim().length() == 0) {
			throw new Exception("Missing or empty System property: " + VALIDATOR_CONFIG_PROPERTY_NAME);
		}
		if (ltsRoot == null || ltsRoot.trim().length() == 0) {
			throw new Exception("You MUST set the " + LTS_ROOT_VARIABLE_NAME + " variable - please consult the Installation guide");
		}
		
		ltsJettyConfigFile = new File(ltsConfigFile);
		// The file must exist, be a regular file, be readable and be non-empty, or startup stops
		// here.
		if (ltsJettyConfigFile.exists() == false 
				|| ltsJettyConfigFile.isFile() == false || ltsJettyConfigFile.canRead() == false || ltsJettyConfigFile.length() == 0L) 
		{			
			throw new Exception("Missing, empty or inaccessible configuration file: " + ltsConfigFile);
		}
		

		File validatorConfigFile = new File(validatorConfigFilename);
		if (validatorConfigFile.exists() == false 
				|| validatorConfigFile.isFile() == false || validatorConfigFile.canRead() == false || validatorConfigFile.length() == 0L) 
		{			
			throw new Exception("Missing, empty or inaccessible configuration file: " + validatorConfigFilename);
		}
		
		File ltsRootDir = new File(ltsRoot);
		if (ltsRootDir.exists() == false 
				|| ltsRootDir.isDirectory() == false || ltsRootDir.canRead() == false) 
		{			
			throw new Exception("Missing, invalid or inaccessible directory (environment variable '" + LTS_ROOT_VARIABLE_NAME + "'): " + ltsRootDir.getAbsolutePath());
		}
		
		// A parent directory is derived from the root; for example, lts.root "/opt/tools/lts"
		// gives hmrctools.root "/opt/tools".
		File hmrcToolsRootDir = ltsRootDir.getAbsoluteFile().getParentFile();
		System.setProperty("hmrctools.root", hmrcToolsRootDir.getAbsolutePath());
		
		// Runs only after every property and file check has passed.
		Validator.initialise(validatorConfigFile);
		
	}
	
	/**
	 * Configures an existing LTS server
	 */
	private void configureServer() throws Exception
	{
		System.out.println("Configuring LTS server; Configuration file: " + ltsJettyConfigFile.getAbsolutePath());
		XmlConfiguration configuration;
		configuration = new XmlConfiguration(ltsJettyConfigFile.toURL());
		// Applies the XML settings to the server instance that start has just created, so
		// jettyServer must not be null here.
		configuration.configure(jettyServer);

		// So the Xml configuration is loaded in memory. Now create the web
		// context and register it's servlet with this server.
		WebAppContext context = new WebAppContext(jettyServer, WEB_APP_ROOT, CONTEXT_PATH);
		context.addServlet(LTSServlet.class, "/LTSServlet");
		context.addServlet(LTSPostServlet.class, "/LTSPostServlet");
		context.addServlet(LTSPAYEEoYServlet.class, "/LTSPAYEEoYServlet");
	}

	/**
	 * Main system start.
	 * @see #start()
	 */
	public static void main(String[] args) throws Exception {
		// Stays null if the constructor throws, so the finally block skips stop.
		LTSStandalone app = null;
		AuditLogger log = LoggerFactory.getAuditLogger();
		try {
			app = new LTSStandalone(log);
			app.start();
			// Blocks the main thread until Jetty stops.
			app.waitForServerToExit();
		} 
		catch (Exception e) {
			// The stack trace is captured as text so that the whole trace reaches the audit log,
			// while stderr gets only the message.
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			e.printStackTrace(new PrintStream(bout));
			log.audit(bout.toString());
			System.err.println(e.getMessage());
		} 
		finally {
			if (app != null) {
				app.stop();
			}
		}
	}

	private void start() throws Exception {
		// A new Server is created on each call, and configureServer must run against it before it
		// is started.
		jettyServer = new Server();

		configureServer();

		System.out.println("Starting LTS server...");
		jettyServer.start();
		// Runs only after jettyServer.start() returns without error.
		printLTSVersionDetails();
		System.out.println("LTS server running.");
	}
	
	private void printLTSVersionDetails() {
			File versionFile;
			try {
				// For example, a working directory of /opt/lts/bin gives /opt/lts/VERSION.txt. If
				// the file is missing, the IOException is ignored and nothing is printed.
				versionFile = new File(new File(System.getProperty("user.dir")).getParent(), VERSION_FILE);
				BufferedReader fileIn = new BufferedReader(new FileReader(versionFile));
				try {
					// Only the first line is read.
					String version = fileIn.readLine();

					if (version != null && version.length() > 0) {
						// substring(1) drops the first character, so a first line "X2.0" prints
						// "2.0".
						System.out.println("LTS version: " + version.substring(1));
					}
				} finally {
					// Closed in finally so the reader is released even if readLine throws.
					fileIn.close();
				}
			} 
			catch (IOException e) {
				// ignore
			}
	}

	private void stop() throws Exception {
		if (jettyServer != null) {
			System.out.println("stopping LTS Server...");
			jettyServer.stop();
			System.out.println("LTS Server stopped.");
		}
	}

	private void waitForServerToExit() throws InterruptedException {
		// Returns when the Jetty server thread pool finishes, which is when the server stops.
		jettyServer.join();
	}

}
