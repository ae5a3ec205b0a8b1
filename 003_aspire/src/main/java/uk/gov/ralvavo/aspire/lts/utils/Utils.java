package uk.gov.ralvavo.aspire.lts.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import uk.gov.ralvavo.aspire.lts.LTSSystemException;

/**
 * General helpers: text tests, bean text and loading, exception causes.
 */
public class Utils {

	/**
	 * Folder of the bean properties files read by {@link #loadBeanDataFromPropertiesFile(Object)}.
	 */
	private static final String BEAN_PROPERTIES_DIR = Constants.LTS_ROOT + Constants.PATH_SEPARATOR + "resources"
			+ Constants.PATH_SEPARATOR + "config" + Constants.PATH_SEPARATOR + "NonConfigurable";

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/**
	 * True for text that is a whole int (as Integer.parseInt reads it), e.g. "3" or "-1".
	 */
	public static boolean isNumeric(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * The deepest cause of the throwable; the throwable itself when it has none.
	 */
	public static Throwable getRootCause(Throwable t) {
		Throwable root = t;
		while (root.getCause() != null && root.getCause() != root) {
			root = root.getCause();
		}
		return root;
	}

	/**
	 * The bean's instance fields as text, e.g. "BusinessRulesData[vrn=123, netVat=null]".
	 */
	public static String toString(Object bean) {
		StringBuilder text = new StringBuilder(bean.getClass().getSimpleName()).append('[');
		String separator = "";
		for (Field field : bean.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			field.setAccessible(true);
			try {
				text.append(separator).append(field.getName()).append('=').append(field.get(bean));
			} catch (IllegalAccessException e) {
				throw new LTSSystemException(e);
			}
			separator = ", ";
		}
		return text.append(']').toString();
	}

	/**
	 * Sets the bean's fields from the file &lt;lts.root&gt;/resources/config/NonConfigurable/
	 * &lt;simple class name&gt;.properties, one property per field name. Fields of type boolean,
	 * String and Date (yyyy-MM-dd) are set; fields without a property, and all fields when the file
	 * does not exist, keep their values.
	 */
	public static void loadBeanDataFromPropertiesFile(Object bean) {
		File file = new File(BEAN_PROPERTIES_DIR, bean.getClass().getSimpleName() + ".properties");
		if (!file.isFile()) {
			return;
		}
		Properties values = new Properties();
		try {
			InputStream in = new FileInputStream(file);
			try {
				values.load(in);
			} finally {
				in.close();
			}
			for (Field field : bean.getClass().getDeclaredFields()) {
				String value = values.getProperty(field.getName());
				if (value == null || Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				field.setAccessible(true);
				value = value.trim();
				if (field.getType() == boolean.class) {
					field.setBoolean(bean, Boolean.parseBoolean(value));
				} else if (field.getType() == String.class) {
					field.set(bean, value);
				} else if (field.getType() == Date.class) {
					field.set(bean, new SimpleDateFormat(DateUtils.XSD_DATE_FORMAT).parse(value));
				}
			}
		} catch (Exception e) {
			throw new LTSSystemException("Cannot load " + file + " into " + bean.getClass().getName(), e);
		}
	}
}
