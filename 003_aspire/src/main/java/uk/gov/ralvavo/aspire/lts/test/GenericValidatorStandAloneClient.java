/*
 * An entry point whose main method does nothing and returns at once.
 */
package uk.gov.ralvavo.aspire.lts.test;

import uk.gov.ralvavo.aspire.esps.validator.config.ConfigurationException;

public class GenericValidatorStandAloneClient {

	public static void main(String[] args) throws ConfigurationException {
	}

}
