/*
 * Builds the tax year boundary dates once, when the class loads, from literal xsd:date strings
 * through the same strict format that createDateFormat hands out. A new format is made on each
 * call because SimpleDateFormat keeps mutable parse state and cannot be shared between threads. A
 * literal that fails to parse aborts class initialisation with an IllegalStateException, so no
 * constant is left null.
 */
package paye.multiyear;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The tax year boundary dates, at midnight local time, as createDateFormat() parses them; rules
 * compare them with Date.equals.
 */
public final class DateHelper {

	/**
	 * 6 April starts a UK tax year and 5 April ends one, so april6th2014 and april5th2015 bound
	 * the same year.
	 */
	public static final Date april6th2003 = parse("2003-04-06");
	public static final Date april6th2004 = parse("2004-04-06");
	public static final Date april6th2005 = parse("2005-04-06");
	public static final Date april6th2006 = parse("2006-04-06");
	public static final Date april6th2007 = parse("2007-04-06");
	public static final Date april6th2008 = parse("2008-04-06");
	public static final Date april6th2009 = parse("2009-04-06");
	public static final Date april6th2010 = parse("2010-04-06");
	public static final Date april6th2011 = parse("2011-04-06");
	public static final Date april6th2012 = parse("2012-04-06");
	public static final Date april6th2013 = parse("2013-04-06");
	public static final Date april6th2014 = parse("2014-04-06");
	public static final Date april6th2015 = parse("2015-04-06");

	/**
	 * The end dates only go back to 2007, while the start dates go back to 2003.
	 */
	public static final Date april5th2007 = parse("2007-04-05");
	public static final Date april5th2008 = parse("2008-04-05");
	public static final Date april5th2009 = parse("2009-04-05");
	public static final Date april5th2010 = parse("2010-04-05");
	public static final Date april5th2011 = parse("2011-04-05");
	public static final Date april5th2012 = parse("2012-04-05");
	public static final Date april5th2013 = parse("2013-04-05");
	public static final Date april5th2014 = parse("2014-04-05");
	public static final Date april5th2015 = parse("2015-04-05");

	private DateHelper() {
	}

	/**
	 * A new, strict format for xsd:date values ("yyyy-MM-dd") on each call.
	 */
	public static DateFormat createDateFormat() {
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Non-lenient, so an impossible date such as 2015-02-30 throws ParseException instead of
		// rolling over into March.
		format.setLenient(false);
		return format;
	}

	private static Date parse(String date) {
		try {
			return createDateFormat().parse(date);
		} catch (ParseException e) {
			throw new IllegalStateException(e);
		}
	}
}
