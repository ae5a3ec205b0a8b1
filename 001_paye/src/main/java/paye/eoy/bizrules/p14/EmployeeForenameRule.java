/*
 * Validates employee forenames on original and amended P14 records. setForename appends each bound
 * Name/Fore value to a list that reset creates, so reset must run before any value is bound.
 * processRule then checks the forenames in order. The first forename reports blank or format, and
 * later ones report blank2 or format2. Having no forename raises mandatory unless the channel is
 * paper. handleError returns true for schema errors with subcodes blank, format or mandatory on
 * the forename paths.
 */
package paye.eoy.bizrules.p14;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import paye.channel.SubmissionChannel;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

import xmldoc.DocumentError;

// pcre: /^[A-Za-z][A-Za-z'-]*$/
public final class EmployeeForenameRule extends AbstractP14BusinessRule {

    @Override
    public String[] getSubcodes() {
        return subcodes;
    }

    /**
     * Electronic forenames must start with a letter. The paper pattern also allows an empty string
     * or a leading apostrophe or hyphen, so "-Ann" passes only on paper.
     */
    private static final Pattern PATTERN = Pattern.compile("[A-Za-z][A-Za-z'\\-]*");
    private static final Pattern PAPER_PATTERN = Pattern.compile("[A-Za-z'\\-]*");

    private final String[] subcodes = new String[]{BLANK, BLANK2, FORMAT, FORMAT2, MANDATORY};
    public static final String BLANK = "blank";
    public static final String FORMAT = "format";
    public static final String BLANK2 = "blank2";
    public static final String FORMAT2 = "format2";
    public static final String MANDATORY = "mandatory";

    private List<String> forenames;

    public void setForename(String value) {
        forenames.add(value);
    }

    protected void reset() {
        forenames = new ArrayList<String>();
    }

    public void processRule() {

        // The suffix becomes "2" after the first iteration and stays "2". A third invalid forename
        // therefore also raises format2, and only the first forename uses the plain subcodes.
        if(forenames.size() >= 1) {
            String subCodeSuffix = "";
            for(int i = 0; i < forenames.size(); i++) {
                String forename = forenames.get(i);

                if("".equals(forename)) {
                    raiseError(BLANK + subCodeSuffix, forename);
                }
                else if(forename.length() > 35 || !schemaCheck(forename)) {
                    raiseError(FORMAT + subCodeSuffix, forename);
                }
                subCodeSuffix = "2";
            }

        }
        else if(getSubmissionChannel() != SubmissionChannel.Paper) {
            raiseError(MANDATORY);
        }
    }

    private boolean schemaCheck(String forename) {
        return getPattern().matcher(forename).matches();
    }

    private Pattern getPattern() {
        if(getSubmissionChannel() == SubmissionChannel.Paper) {
            return PAPER_PATTERN;
        }
        return PATTERN;
    }

    protected ActiveTaxYear[] getApplicableTaxYears() {
        return TaxYear.ALL_ACTIVE;
    }

    protected void initializeValueBindings() {
        getValueBinder().add(
                "/IRenvelope/EndOfYearReturn/P14Amended/Name/Fore",
                "forename"
        );

        getValueBinder().add(
                "/IRenvelope/EndOfYearReturn/P14/Name/Fore",
                "forename"
        );

    }

    @Override
    public boolean handleError(DocumentError error) {
        if(error.getSubCode().equals(BLANK) || error.getSubCode().equals(FORMAT) || error.getSubCode().equals(MANDATORY) ) {
            return true;
        }
        return false;
    }

    protected String[] getInvocationPoints() {
        return new String[] {
                "/IRenvelope/EndOfYearReturn/P14Amended",
                "/IRenvelope/EndOfYearReturn/P14"
        };
    }

    protected void initializeEventBindings() {
    }

    protected void initializeErrorBindings() {
        getErrorBinder().add("/IRenvelope/EndOfYearReturn/P14Amended/Name/Fore","handleError");
        getErrorBinder().add("/IRenvelope/EndOfYearReturn/P14/Name/Fore","handleError");
    }

}
