package uk.gov.ralvavo.aspire.lts.utils;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
	/**
	 * The millisecond separator here is a colon, identical to GATEWAY_TIMESTAMP_1.
	 */
	public final static String XSD_DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss:SSS";
	public final static String XSD_DATE_FORMAT = "yyyy-MM-dd";
	private final static String GATEWAY_TIMESTAMP_1 = "yyyy-MM-dd'T'HH:mm:ss:SSS";
	private final static String GATEWAY_TIMESTAMP_2 = "yyyy-MM-dd'T'HH:mm:ss.SSS";
	private final static String GATEWAY_TIMESTAMP_3 = "yyyy-MM-dd'T'HH:mm:ss";
	private final static String GATEWAY_TIMESTAMP_4 = "yyyy-MM-dd HH:mm:ss:SSS";
	private final static String GATEWAY_TIMESTAMP_5 = "yyyy-MM-dd HH:mm:ss.SSS";
	private final static String GATEWAY_TIMESTAMP_6 = "yyyy-MM-dd HH:mm:ss";

	/**
	 * The tax year ends on 5 April. A date after 5 April moves to the next year: 10 May 2020 gives
	 * 5 April 2021, while 5 April 2020 gives 5 April 2020. The time of day comes from the current
	 * clock, not from the argument.
	 */
	public final static Date getEndOfTaxYearDate(Date date) {
		Calendar taxDate = Calendar.getInstance();
		taxDate.setTime(date);
		
		if (taxDate.get(Calendar.MONTH) > Calendar.APRIL || (( taxDate.get(Calendar.MONTH) == Calendar.APRIL) && taxDate.get(Calendar.DAY_OF_MONTH) > 5 )) {
			taxDate.add(Calendar.YEAR, 1);
			
		}
		Calendar endOfThisTaxYear = Calendar.getInstance();
		endOfThisTaxYear.set(Calendar.DAY_OF_MONTH, 5);
		endOfThisTaxYear.set(Calendar.MONTH, Calendar.APRIL);
		endOfThisTaxYear.set(Calendar.YEAR, taxDate.get(Calendar.YEAR));
		
		return endOfThisTaxYear.getTime();
	}
	
	/**
	 * Same rule as getEndOfTaxYearDate, returning only the year, e.g. 6 April 2020 gives 2021.
	 */
	public final static int getEndOfTaxYear(Date date) {
		Calendar taxDate = Calendar.getInstance();
		taxDate.setTime(date);
		
		if (taxDate.get(Calendar.MONTH) > Calendar.APRIL || (( taxDate.get(Calendar.MONTH) == Calendar.APRIL) && taxDate.get(Calendar.DAY_OF_MONTH) > 5 )) {
			taxDate.add(Calendar.YEAR, 1);
			
		}
		Calendar endOfThisTaxYear = Calendar.getInstance();
		endOfThisTaxYear.set(Calendar.DAY_OF_MONTH, 5);
		endOfThisTaxYear.set(Calendar.MONTH, Calendar.APRIL);
		endOfThisTaxYear.set(Calendar.YEAR, taxDate.get(Calendar.YEAR));
		
		return endOfThisTaxYear.get(Calendar.YEAR);
	}
	
	/**
	 * The month is zero-based as in Calendar (0 is January). Fields not set here, including the
	 * time of day, keep the current clock's values.
	 */
	public final static Calendar getSpecifiedCalendar(int day, int month, int year) {
		Calendar messageReceivedCal = Calendar.getInstance();

		messageReceivedCal.set(Calendar.DAY_OF_MONTH, day);
		messageReceivedCal.set(Calendar.MONTH, month);
		messageReceivedCal.set(Calendar.YEAR, year);

		return messageReceivedCal;
	}
	
	public final static Date getSpecifiedDate(int day, int month, int year) {
		Calendar cal = getSpecifiedCalendar(day, month, year);
		return cal.getTime();
	}
	
	
	/**
	 *  Formats the dateToBeFormatted using the dateFormat provided
	 *  Pattern letters are decoded as follows:</p>
	 *
	 *  <p><code>y : year
	 *  <code>M : month in year (text and number)
	 * 	<code>d : day in month (number)
	 * 	<code>h : hour in am/pm (1~12)
	 * 	<code>H : hour in day (0~23)
	 * 	<code>m : minute in hour (number)
	 * 	<code>s : second in minute (number)
	 * 	<code>S : millisecond (number)
	 * 	<code>E : day in week (text)
	 * 	<code>D : day in year (number)
	 * 	<code>w : week in year (number)
	 * 	<code>W : week in month (number)
	 * 	<code>a : am/pm marker (text)
	 *	<code>z : time zone (text)
	 *  <code>' : used to escape text
	 *  For instance the default format is yyyy-MM-dd'T'HH:mm:ss then a date value 
	 *  of 1/1/1999 will return 1999-01-01T00:00:00
	 *  
	 * 	@param 	dateFormat			the format for the date
	 * 			dateToBeFormatted	the date to be formatted 
	 * 	@return String				the formatted date
	 *  @throws DateUtilsException 	if either argument is null
	 */
	public final static String formatDate(String dateFormat, Date dateToBeFormatted) throws DateUtilsException{
		if (dateFormat == null || dateToBeFormatted == null){
			throw new DateUtilsException("The values supplied are incorrect [dateFormat = " + dateFormat + "], [dateToBeFormatted = " + dateToBeFormatted + "]");
		}
		// A new SimpleDateFormat is built per call because that class is not thread-safe, so these
		// static methods share no formatter.
		DateFormat df	= getFormatter(dateFormat);	
		return df.format(dateToBeFormatted);
	}
	/**
	 * This private method obtains the formatter and returns it to the caller
	 * 
	 * @param 	format		the format for the date
	 * @return				the formatter for the date
	 */
	private final static DateFormat getFormatter(String format){
		return new SimpleDateFormat(format);
	}
	/**
	 *  Formats the dateToBeFormatted using the XSD_DATE_TIME_FORMAT format
	 *  Pattern letters are decoded as follows:</p>
	 *
	 *  <p><code>y : year
	 *  <code>M : month in year (text and number)
	 * 	<code>d : day in month (number)
	 * 	<code>h : hour in am/pm (1~12)
	 * 	<code>H : hour in day (0~23)
	 * 	<code>m : minute in hour (number)
	 * 	<code>s : second in minute (number)
	 * 	<code>S : millisecond (number)
	 * 	<code>E : day in week (text)
	 * 	<code>D : day in year (number)
	 * 	<code>w : week in year (number)
	 * 	<code>W : week in month (number)
	 * 	<code>a : am/pm marker (text)
	 *	<code>z : time zone (text)
	 *  <code>' : used to escape text
	 *  
	 * 	@param 	dateToBeFormatted	the date to be formatted in XSD_DATE_TIME_FORMAT format
	 * 	@return String				the formatted date
	 *  @throws DateUtilsException 	if the date is null
	 *  @see	#XSD_DATE_TIME_FORMAT
	 */
	public final static String formatGatewayTimestamp(Date dateToBeFormatted) throws DateUtilsException{
			return formatDate(DateUtils.XSD_DATE_TIME_FORMAT, dateToBeFormatted);	
	}
	
	public static class DateUtilsException extends Exception {
		private static final long serialVersionUID = 1L;

		public DateUtilsException(String message) {
			super(message, null);
		}
	}
	
	/**
	 * This methos simply checks that the lengths of the 'format' and 'date' strings are in agreement.
	 * We just make sure that they are equal.
	 * <p><p>
	 * @param date
	 * @param format	
	 * @return
	 */
	private static boolean validateLength(String date, String format)
	{
		// Quotes are removed before comparing, e.g. yyyy-MM-dd'T'HH:mm:ss becomes 19 characters,
		// matching 2020-01-01T10:00:00. Non-lenient parsing still accepts 2020-1-1 for yyyy-MM-dd,
		// and parse stops at the first unparsed character, so only this check rejects short values
		// and trailing text.
		boolean failedParse = false;
		StringBuffer strippedFormat = new StringBuffer(format);
		int position = 0;
		
		// Remove the single quotes from the format so that its length
		// matches that of a date string written in that format.
		//
		while ((position = strippedFormat.indexOf("'")) != -1) {
			strippedFormat.deleteCharAt(position);
		}
		
		if (date.length() < strippedFormat.length()) {
			//Invalid length, missed leading zero's most likely.
			return false;
		}
		else if (date.length() > strippedFormat.length()) {
			//Invalid length, maybe too much data at end
			return false;
		}
		//Ok, close enough.
        return !failedParse;
	}
	/**
	 * This method converts a String to a date using the format
	 * specified.  If date parsing has failed, a DateUtilsException will be thrown
	 * 
	 * <p><p>
	 * Pattern letters are decoded as follows:</p>
	 * <p><code>y : year<code></p>
	 * <p><code>M : month in year (text and number)<code></p>
	 * <p><code>d : day in month (number)<code></p>
	 * <p><code>h : hour in am/pm (1~12)<code></p>
	 * <p><code>H : hour in day (0~23)<code></p>
	 * <p><code>m : minute in hour (number)<code></p>
	 * <p><code>s : second in minute (number)<code></p>
	 * <p><code>S : millisecond (number)<code></p>
	 * <p><code>E : day in week (text)<code></p>
	 * <p><code>D : day in year (number)<code></p>
	 * <p><code>w : week in year (number)<code></p>
	 * <p><code>W : week in month (number)<code></p>
	 * <p><code>a : am/pm marker (text)<code></p>
	 * <p><code>z : time zone (text)<code></p>
	 * <p><code>' : used to escape text<code></p>
	 * <p><p>
	 * 
	 * @pre		source != null
	 * 	 		&& source.trim().length() != 0
	 * 			&& format != null
	 * 	 		&& format.trim().length() != 0
	 * @param 	source the string to be converted to a date
	 * 			format the format required for the date
	 * @return	the date object created by parsing the date using the format supplied
	 * @throws	DateUtilsException if the date string was not valid
	 **/
	public static Date parseDate(String source, String format) throws DateUtilsException{
		return parseDate(source, format, false);
	}
	
	/**
	 * This method converts a String to a date using the format
	 * specified.  If date parsing has failed, a DateUtilsException will be thrown
	 * 
	 * <p><p>
	 * Pattern letters are decoded as follows:</p>
	 * <p><code>y : year<code></p>
	 * <p><code>M : month in year (text and number)<code></p>
	 * <p><code>d : day in month (number)<code></p>
	 * <p><code>h : hour in am/pm (1~12)<code></p>
	 * <p><code>H : hour in day (0~23)<code></p>
	 * <p><code>m : minute in hour (number)<code></p>
	 * <p><code>s : second in minute (number)<code></p>
	 * <p><code>S : millisecond (number)<code></p>
	 * <p><code>E : day in week (text)<code></p>
	 * <p><code>D : day in year (number)<code></p>
	 * <p><code>w : week in year (number)<code></p>
	 * <p><code>W : week in month (number)<code></p>
	 * <p><code>a : am/pm marker (text)<code></p>
	 * <p><code>z : time zone (text)<code></p>
	 * <p><code>' : used to escape text<code></p>
	 * <p><p>
	 * 
	 * @pre		source != null
	 * 	 		&& source.trim().length() != 0
	 * 			&& format != null
	 * 	 		&& format.trim().length() != 0
	 * @param 	source the string to be converted to a date
	 * 			format the format required for the date
	 * 			lenient
	 * 						whether the parser is lenient; when false the lengths must also match
	 * @return	the date object created by parsing the date using the format supplied
	 * @throws	DateUtilsException if the date string was not valid
	 **/
	public static Date parseDate(String source, String format, boolean lenient) throws DateUtilsException{
		// Null or blank input is rejected before any parsing.
		if(source == null || source.trim().length() == 0
				|| format == null || format.trim().length() == 0){
			throw new DateUtilsException("Source or format string was null.  Date to be formated : " + source + ".  Format to use " + format);
		}
		// In lenient mode the length check is skipped and out-of-range fields roll over, e.g.
		// month 13 becomes January of the next year.
		if(!lenient) {
			if (!validateLength(source, format)) {
			
				//Failed length comparison.
				//Throw exception to signal failed condition.
				throw new DateUtilsException("Date string could not be parsed.  Date: " + source + ", Format: " + format);
			}
		}
		
		try
		{
			DateFormat sdf 	= getFormatter(format);	
			sdf.setLenient(lenient);
			return sdf.parse(source);
		}
		catch(ParseException pe)
		{
			//Throw exception to signal failed condition.
			throw new DateUtilsException("Date string could not be parsed.  Date: " + source + ", Format: " + format);
		}
	}
	
	/**
	 * Parses the date using each of the gateway timestamp formats in turn.
	 * 
	 * @param dateTime			date to be parsed
	 * @return					the parsed date
	 * @throws DateUtilsException   if none of the formats matches
	 */
    public static Date parseGatewayDate(String dateTime) throws DateUtilsException {
    	
    	// Every format is tried without stopping at the first match; if several match, the last
    	// successful result is kept. Only formats whose length equals the input's length can
    	// succeed.
    	String dateFormats[] = {GATEWAY_TIMESTAMP_1, GATEWAY_TIMESTAMP_2, GATEWAY_TIMESTAMP_3, GATEWAY_TIMESTAMP_4, 
    			GATEWAY_TIMESTAMP_5, GATEWAY_TIMESTAMP_6};
    	Date date = null;
    	
    	for (int i = 0; i < dateFormats.length; i++) {
    		try {
    			date = parseDate(dateTime, dateFormats[i], false);
    		}
    		catch (DateUtilsException due) {
    			//ignore
    		}
    	}
      // Reached when no format matched, including for null or blank input.
      if (date == null) {
			//Throw exception to signal failed condition.
    	  throw new DateUtilsException("Date string to be formated was null");

      }
      return date;
    }
    
	/**
	 * Null in, null out; otherwise the same instant in milliseconds.
	 */
	public static java.sql.Date createSQLDate(Date date) {
		if (date == null) {
			return null;
		}
		
		return new java.sql.Date(date.getTime());
	}
	
	/**
	 * Null in, null out; otherwise the same instant in milliseconds.
	 */
	public static Timestamp createTimeStamp(Date date) {
		if (date == null) {
			return null;
		}
	
		return new Timestamp(date.getTime());
	}
}
