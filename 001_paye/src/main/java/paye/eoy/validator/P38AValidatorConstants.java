/*
 * Holds the lookup table that ties each P38A schema namespace to a schema file on the classpath.
 */
package paye.eoy.validator;

public class P38AValidatorConstants {
	/**
	 * Column 0 is the namespace that P38AValidatorProvider.isP38ANamespace matches, and column 1
	 * is the resource path that its ClasspathEntityResolver loads. A namespace missing from this
	 * table is not treated as P38A.
	 */
	public static final String[][] P38A_ENTITY_RESOLUTION_TABLE = {
		{ "http://www.govtalk.gov.uk/taxation/P38A/08-09/1", "/P38A-2009-v1-0.xsd" },
		{ "http://www.govtalk.gov.uk/taxation/P38A/09-10/1", "/P38A-2010-v1-0.xsd" },
		{ "http://www.govtalk.gov.uk/taxation/P38A/10-11/1", "/P38A-2011-v0-9.xsd" },
		{ "http://www.govtalk.gov.uk/taxation/P38A/11-12/1", "/P38A-2012-v1-0.xsd" },
		{ "http://www.govtalk.gov.uk/taxation/P38A/12-13/1", "/P38A-2013-v1-0.xsd" },
		{ "http://www.govtalk.gov.uk/taxation/P38A/13-14/1", "/P38A-2014-v1-0.xsd" },
		{ "http://www.govtalk.gov.uk/taxation/P38A/14-15/1", "/P38A-2015-v1-0.xsd" }
	};
}
