package com.gsl.logging;

import java.util.logging.Logger;

/**
 * Gives the java.util.logging logger of a name.
 */
public final class LoggerFactory {

	private LoggerFactory() {
	}

	public static Logger getLogger(String name) {
		return Logger.getLogger(name);
	}
}
