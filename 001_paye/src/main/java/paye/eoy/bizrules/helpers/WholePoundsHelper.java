/*
 * Decides whether a document error is a "format" error raised for a well-formed decimal amount
 * that has non-zero pence.
 */
package paye.eoy.bizrules.helpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xmldoc.DocumentError;

public class WholePoundsHelper {

	public static final String NOT_WHOLE_POUNDS = "not whole pounds";
	
    private static Pattern IR_DECIMAL_TYPE_PATTERN      = Pattern.compile(RegularExressionPatterns.IR_DECIMAL_TYPE_REGEX);
    private static Pattern IR_WHOLE_POUNDS_PATTERN   	= Pattern.compile(RegularExressionPatterns.IR_WHOLE_POUNDS_REGEX);
    
    /**
     * Returns true only when the subcode is "format", the value fully matches the signed
     * two-decimal form, and the value does not end in ".00". For example, "10.50" gives true,
     * while "10.00" and "10.5" give false.
     */
    public static boolean checkWholePounds(DocumentError documentError) {
    	boolean result = false;
        if("format".equals(documentError.getSubCode())) {
        	String valueInError = documentError.getValueInError().toString();
            Matcher numericMatcher = IR_DECIMAL_TYPE_PATTERN.matcher(valueInError);
            if(numericMatcher.matches()) {
            	Matcher m = IR_WHOLE_POUNDS_PATTERN.matcher(documentError.getValueInError().toString());        	
            	if(!m.matches()) {
            		result = true;
            	}
            }
        }
        return result;
    }
}
