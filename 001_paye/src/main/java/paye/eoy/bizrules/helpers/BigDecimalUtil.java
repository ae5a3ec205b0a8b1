/*
 * Converts text amounts to BigDecimal and returns the shared two-decimal ZERO for null, empty,
 * unparsable or zero-valued input.
 */
package paye.eoy.bizrules.helpers;

import java.math.BigDecimal;

public final class BigDecimalUtil {
    
    public static final BigDecimal ZERO = new BigDecimal("0.00");

    private BigDecimalUtil() {
        // prevent instantiation
    }
    
    public static BigDecimal toBigDecimal(String string) {
        BigDecimal result;
        try {
            if(string == null || string.equals("")) {
                result = ZERO;
            }
            else if(string.equals("0.00") || string.equals("0")) {
                result = ZERO;
            }            
            else {
                result = new BigDecimal(string);
            }
        }
        catch(Exception e) {
            result = ZERO;
        }
        // compareTo ignores scale, so values such as "0.000" or "-0" also collapse to the shared
        // ZERO instance.
        if(ZERO.compareTo(result) == 0) {
            result = ZERO;
        }
        return result;
    }
}
