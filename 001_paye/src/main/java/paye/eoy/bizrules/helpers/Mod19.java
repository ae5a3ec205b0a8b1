package paye.eoy.bizrules.helpers;

/**
 * Check characters of scheme contracted-out numbers (SCON, "S1234567A") and employer
 * contracted-out numbers (ECON, "E3012345X"): a modulus 19 check over the prefix letter and the
 * seven digits. The prefix letter counts as its place in the alphabet with weight 9, the digits
 * with weights 8 down to 2; the remainder of the sum divided by 19 picks the check letter.
 */
public final class Mod19 {

    /** The 19 check letters, indexed by remainder */
    public static final String CHECK_LETTERS = "ABCDEFHJKLMNPQRTWXY";

    /** Returned for anything other than seven digits; it is never a check letter */
    public static final char NO_CHECK_CHARACTER = '?';

    private Mod19() {
        // prevent instantiation
    }

    /**
     * @param sevenDigits the seven digits after the 'S', e.g. "1234567" of "S1234567A"
     * @return the check letter
     */
    public static char calcSCON(String sevenDigits) {
        return calc('S', sevenDigits);
    }

    /**
     * @param sevenDigits the seven digits after the 'E', e.g. "3012345" of "E3012345X"
     * @return the check letter
     */
    public static char calcECON(String sevenDigits) {
        return calc('E', sevenDigits);
    }

    private static char calc(char prefix, String sevenDigits) {
        if (sevenDigits == null || sevenDigits.length() != 7) {
            return NO_CHECK_CHARACTER;
        }
        int sum = (prefix - 'A' + 1) * 9;
        for (int i = 0; i < 7; i++) {
            int digit = Character.digit(sevenDigits.charAt(i), 10);
            if (digit < 0) {
                return NO_CHECK_CHARACTER;
            }
            sum += digit * (8 - i);
        }
        return CHECK_LETTERS.charAt(sum % 19);
    }
}
