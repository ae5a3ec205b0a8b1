package uk.gov.ralvavo.aspire.esps.validator.config;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The validator configuration: for each namespace, the XSD that validates it and its validation
 * type. The file (system property validator.config) looks like
 * <pre>
 * &lt;ValidatorConfig&gt;
 *   &lt;Namespace uri="http://www.govtalk.gov.uk/CM/envelope" schema="resources/schemas/envelope-v2-0.xsd" type="SCHEMA"/&gt;
 * &lt;/ValidatorConfig&gt;
 * </pre>
 * A relative schema path is taken from the configuration file's folder.
 */
public class Configuration {

	private static final String NAMESPACE_ELEMENT = "Namespace";

	private static volatile Map<String, File> schemas = new HashMap<String, File>();
	private static volatile Map<String, ValidationType> types = new HashMap<String, ValidationType>();

	/**
	 * Reads the configuration file, replacing any read before.
	 *
	 * @throws ConfigurationException when the file cannot be parsed, an entry lacks an attribute,
	 * names an unknown type or an XSD that is not a readable file
	 */
	public static void initialise(File config) throws ConfigurationException {
		Map<String, File> newSchemas = new HashMap<String, File>();
		Map<String, ValidationType> newTypes = new HashMap<String, ValidationType>();
		Document doc;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.parse(config);
		} catch (Exception e) {
			throw new ConfigurationException("Cannot read the validator configuration " + config + ": " + e.getMessage(), e);
		}
		File dir = config.getAbsoluteFile().getParentFile();
		NodeList entries = doc.getDocumentElement().getElementsByTagName(NAMESPACE_ELEMENT);
		for (int i = 0; i < entries.getLength(); i++) {
			Element entry = (Element) entries.item(i);
			String uri = entry.getAttribute("uri");
			String schema = entry.getAttribute("schema");
			String type = entry.getAttribute("type");
			if (uri.length() == 0 || schema.length() == 0 || type.length() == 0) {
				throw new ConfigurationException("Entry " + (i + 1) + " of " + config + " needs the attributes uri, schema and type");
			}
			File schemaFile = new File(schema);
			if (!schemaFile.isAbsolute()) {
				schemaFile = new File(dir, schema);
			}
			if (!schemaFile.isFile() || !schemaFile.canRead()) {
				throw new ConfigurationException("Schema for " + uri + " is not a readable file: " + schemaFile);
			}
			try {
				newTypes.put(uri, ValidationType.valueOf(type));
			} catch (IllegalArgumentException e) {
				throw new ConfigurationException("Unknown validation type for " + uri + ": " + type, e);
			}
			newSchemas.put(uri, schemaFile);
		}
		schemas = newSchemas;
		types = newTypes;
	}

	/**
	 * @return the validation type configured for the namespace, null when it has none
	 */
	public static ValidationType getValidationType(String namespaceURI) {
		return types.get(namespaceURI);
	}

	/**
	 * @return the XSD configured for the namespace
	 * @throws ServiceNotRegisteredException when the namespace is null or has no entry
	 */
	public static File getSchema(String namespaceURI) throws ServiceNotRegisteredException {
		File schema = namespaceURI == null ? null : schemas.get(namespaceURI);
		if (schema == null) {
			throw new ServiceNotRegisteredException(namespaceURI);
		}
		return schema;
	}
}
