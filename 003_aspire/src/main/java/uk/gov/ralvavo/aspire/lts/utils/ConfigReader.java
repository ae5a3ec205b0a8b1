package uk.gov.ralvavo.aspire.lts.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import uk.gov.ralvavo.aspire.lts.LTSSystemException;

/**
 * Reads the configuration of a file.
 * 
 *
 */
public class ConfigReader {

	private String configFilename;
	/**
	 * Process-wide cache of parsed configurations, keyed by the exact filename string, so two
	 * spellings of the same path are loaded and cached separately.
	 */
	private static Map<String,Properties> configStore = Collections.synchronizedMap(new HashMap<String,Properties>());

	/**
	 * Constructor.
	 * 
	 * @param pConfigFile	Name of file to read configuration from.
	 */
	public ConfigReader(String pConfigFile) {
		if (pConfigFile == null) throw new LTSSystemException("No config file specified...");
		configFilename = pConfigFile;
	}

	/** 
	 * Get the configuration file from the location stored in the 
	 * object's {@link #configFilename} variable.
	 * This is lazy loaded. The load will only happen once. The 
	 * data will be stored in a {@link HashMap}, against it's filename.
	 * 
	 * @return
	 * @throws Exception 
	 */
	public Properties getConfig() throws Exception{
		// The lock is not held while the file is parsed, so two threads can both load the same
		// file; the later put wins. Every caller receives the shared cached Properties object, so
		// changes to it are seen by all callers.
		Properties props = null;
		synchronized (configStore) {
			props = configStore.get(configFilename);
			if (props != null) {
				// The configuration information was found. Return
				// it because there is no need to reload the file.
				return props;
			}
		}
		// File not found, need to load it and add it to the store.
		props = XMLParser.getConfig(configFilename);
		synchronized (configStore) {
			configStore.put(configFilename, props);
		}
		
		return props;
	}
}
