package paye.eoy.bizrules.helpers;

import java.util.regex.Pattern;

/**
 * Holds shared constant patterns for checking PAYE and IR header strings, employee names and
 * decimal amounts. As interface fields they are implicitly public, static and final.
 */
public interface RegularExressionPatterns {
        
    public static final Pattern PAYE_STRING_TYPE = Pattern.compile("[A-Za-z0-9 ~!\"@#$%&'\\(\\)\\*\\+,\\-\\./:;<=>\\?\\[\\\\\\]^_\\{\\}£\\u20AC]*");

    // PCRE: "[A-Za-z0-9 ,.()/&\-']+"
    public static final Pattern EMPLOYEE_SURNAME = Pattern.compile("[A-Za-z0-9 ,\\.\\(\\)/&\\-']+");

    // PCRE: "[A-Za-z][A-Za-z'\-]*"
    public static final Pattern EMPLOYEE_FORENAME = Pattern.compile("[A-Za-z][A-Za-z'\\-]*");

    public static final Pattern IR_HEADER_STRING_TYPE = Pattern.compile("[A-Za-z0-9 &'\\(\\)\\*,\\-\\./]*");
    
    /**
     * Applied with a full match, this regex accepts a value ending in ".00". For example, "12.00"
     * matches and "12.50" does not.
     */
    public static final String IR_WHOLE_POUNDS_REGEX = ".*\\.00";
    // PCRE: "-?(([1-9][0-9]*)|0)\.[0-9]{2}"
    public static final String IR_DECIMAL_TYPE_REGEX = "-?(([1-9][0-9]*)|0)\\.[0-9]{2}";
}
