package paye.eoy.bizrules.p14;

/**
 * Checks the parts of a national insurance number: a two-letter prefix, six digits in the middle
 * and a suffix letter ("AB123456C"). The "B" checks are those of the tax years from 2008/09.
 */
public class NINOChecker {

    /** First prefix letters never issued */
    private static final String INVALID_FIRST_LETTERS = "DFIQUV";
    /** Second prefix letters never issued */
    private static final String INVALID_SECOND_LETTERS = "DFIOQUV";
    /** Prefixes never issued, or used only for temporary numbers */
    private static final String[] INVALID_PREFIXES = {"BG", "GB", "NK", "KN", "TN", "NT", "ZZ"};
    /** Letters a suffix may be */
    private static final String SUFFIXES = "ABCD";

    private final String nino;

    /**
     * @param nino the NINO as given; it must not be null
     */
    public NINOChecker(String nino) {
        this.nino = nino;
    }

    /**
     * @return true if the first two characters are capital letters
     */
    public boolean alphaPrefixB() {
        return nino.length() >= 2 && isCapital(nino.charAt(0)) && isCapital(nino.charAt(1));
    }

    /**
     * @return true if the prefix is one that is issued: its letters are allowed in their place and
     *         the pair is not one of the prefixes never issued
     */
    public boolean validPrefixB() {
        if (!alphaPrefixB()) {
            return false;
        }
        String prefix = nino.substring(0, 2);
        for (String invalid : INVALID_PREFIXES) {
            if (invalid.equals(prefix)) {
                return false;
            }
        }
        return INVALID_FIRST_LETTERS.indexOf(prefix.charAt(0)) < 0 && INVALID_SECOND_LETTERS.indexOf(prefix.charAt(1)) < 0;
    }

    /**
     * @return true if the third to eighth characters are digits
     */
    public boolean validMiddlePart() {
        if (nino.length() < 8) {
            return false;
        }
        for (int i = 2; i < 8; i++) {
            if (nino.charAt(i) < '0' || nino.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * @return true if there is no ninth character, or it is A, B, C or D
     */
    public boolean validSuffixB() {
        return nino.length() < 9 || SUFFIXES.indexOf(nino.charAt(8)) >= 0;
    }

    private static boolean isCapital(char c) {
        return c >= 'A' && c <= 'Z';
    }
}
