/*
 * Validates the employer's ECON taken from P35 or P35Amended EmployerDetails. The value binder
 * calls setEcon, and then processRule checks the length, the numeric range of characters 2 to 8
 * (which depends on the channel), the 'E' prefix, the final letter and, for channels other than
 * Paper, a Mod19 check letter. Only the first failing check raises an error, with its subcode.
 * handleError accepts document errors on the ECON nodes only when their subcode is "format".
 */
package paye.eoy.bizrules.p35;

import bizrules.binding.ErrorBinder;
import bizrules.binding.ValueBinder;

import java.math.BigInteger;

import paye.channel.SubmissionChannel;
import paye.eoy.bizrules.AbstractPAYEBusinessRule;
import paye.eoy.bizrules.helpers.Mod19;
import paye.eoy.types.ReturnType;
import paye.eoy.types.SubmissionType;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

import xmldoc.DocumentError;

public class ECONFormatRule extends AbstractPAYEBusinessRule {

    /**
     * These are the subcodes processRule can raise through raiseError.
     */
    private final String[] subcodes =
        { LENGTH, MOD19, PREFIX, CHAR_9_MUST_BE_LETTER, CHAR_2_TO_8_FORMAT };

    @Override
    public String[] getSubcodes() {
        return subcodes;
    }

    public static final String LENGTH = "length";
    public static final String MOD19 = "mod19";
    public static final String PREFIX = "prefix";
    public static final String CHAR_9_MUST_BE_LETTER = "char9";
    public static final String CHAR_2_TO_8_FORMAT = "char 2 to 8 format";
    /**
     * Channels other than Paper need characters 2 to 8 to be a seven-digit number from 3000000 to
     * 3999999, which in effect means digit 2 is '3'.
     */
    private static BigInteger minNonPaper = new BigInteger("3000000");
    private static BigInteger maxNonPaper = new BigInteger("3999999");
    /**
     * Paper accepts any seven digits. "0000000" parses to zero, so the lower bound is 0.
     */
    private static BigInteger minPaper = new BigInteger("0000000");
    private static BigInteger maxPaper = new BigInteger("9999999");
    /**
     * The field stays null when no ECON element is bound, and processRule then raises nothing.
     */
    private String econ;

    public ECONFormatRule() {
        setRuleName("ECONRule");
    }

    public void setEcon(String value) {
        econ = value;
    }
    
    @Override
    public void processRule() {
        SubmissionChannel channel = getSubmissionChannel();
        // Any channel other than Paper, including null, gets the narrower non-paper range.
        BigInteger min = (channel == SubmissionChannel.Paper) ? minPaper
                : minNonPaper;
        BigInteger max = (channel == SubmissionChannel.Paper) ? maxPaper
                : maxNonPaper;
        if (econ != null) {
            if (econ.length() != 9) {
                raiseError(LENGTH, econ);
            } else {
                char firstChar = econ.charAt(0);
                // For "E3123456X", substring(1, 8) gives the seven characters "3123456" and
                // charAt(8) gives 'X'.
                String numericPartString = econ.substring(1, 8);
                char finalChar = econ.charAt(8);

                try {
                    // Non-digit text throws NumberFormatException, which the catch below reports
                    // as CHAR_2_TO_8_FORMAT. A leading '-' parses to a negative number, which
                    // falls below min and is reported as the same subcode.
                    BigInteger numericPart = new BigInteger(
                            numericPartString);
                    if ((numericPart.compareTo(min) < 0)
                            || (numericPart.compareTo(max) > 0)) {
                        raiseError(CHAR_2_TO_8_FORMAT, econ);
                    } else {
                        // The prefix is checked only after the range passes. On a channel other
                        // than Paper, "X9999999A" therefore reports CHAR_2_TO_8_FORMAT and not
                        // PREFIX.
                        if (firstChar != 'E') {
                            raiseError(PREFIX, econ);
                        } else {
                            // Character.isLetter accepts any Unicode letter, including lowercase
                            // letters, so the CHECK_LETTERS test below narrows the allowed letters
                            // further.
                            if (!Character.isLetter(finalChar)) {
                                raiseError(CHAR_9_MUST_BE_LETTER, econ);
                            } else {
                                // A final letter that is not in CHECK_LETTERS and a valid letter
                                // that differs from the computed one both report MOD19. Paper
                                // submissions skip both tests.
                                if ((channel != SubmissionChannel.Paper)
                                        && Mod19.CHECK_LETTERS
                                                .indexOf(finalChar) == -1) {
                                    raiseError(MOD19, econ);
                                } else {
                                    if ((channel != SubmissionChannel.Paper)
                                            && (Mod19
                                                    .calcECON(numericPartString) != finalChar)) {
                                        raiseError(MOD19, econ);
                                    }
                                }
                            }
                        }
                    }
                } catch (NumberFormatException nfe) {
                    raiseError(CHAR_2_TO_8_FORMAT, econ);
                }
            }
        }
    }

    /**
     * Left empty because the rule needs only bound values and no document events.
     */
    @Override
    protected void initializeEventBindings() {

    }


    @Override
    protected String[] getInvocationPoints() {
        return new String[] {
                "/IRenvelope/EndOfYearReturn/P35Amended/EmployerDetails",
                "/IRenvelope/EndOfYearReturn/P35/EmployerDetails" };
    }

    @Override
    protected SubmissionType[] getActiveSubmissionTypes() {
        return new SubmissionType[] { SubmissionType.P35PART ,
                SubmissionType.COMPLETE};
    }

    @Override
    protected ReturnType[] getActiveReturnTypes() {
        return new ReturnType[] { ReturnType.ORIGINAL, ReturnType.AMENDED };
    }

    @Override
    protected ActiveTaxYear[] getApplicableTaxYears() {
        return TaxYear.ALL_ACTIVE;
    }

    
    @Override
    protected void initializeValueBindings() {
        ValueBinder binder = getValueBinder();
        binder.add("/IRenvelope/EndOfYearReturn/P35/EmployerDetails/ECON","econ");
        binder.add("/IRenvelope/EndOfYearReturn/P35Amended/EmployerDetails/ECON","econ");
    }
    
    @Override
    protected void initializeErrorBindings() {
        ErrorBinder binder = getErrorBinder();
        binder.add("/IRenvelope/EndOfYearReturn/P35/EmployerDetails/ECON", "handleError");
        binder.add("/IRenvelope/EndOfYearReturn/P35Amended/EmployerDetails/ECON", "handleError");
    }

    @Override
    public boolean handleError(DocumentError error) {
        // Any other subcode returns false.
        if (error.getSubCode().equals("format") ) {
            return true;
        }
        return false;
    }

}
