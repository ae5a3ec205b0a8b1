package paye.eoy.bizrules;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import paye.channel.SubmissionChannel;
import paye.eoy.bizrules.helpers.WholePoundsHelper;
import paye.eoy.types.ReturnType;
import paye.eoy.types.SubmissionType;
import paye.multiyear.TaxYear;

import xmldoc.DocumentError;

/**
 * Abstract business rule to be extended by all PAYE business rules.
 */
public abstract class AbstractPAYEBusinessRule
    extends AbstractEOYBusinessRule {
  /**
   * Used with matches(), so the whole string must match. '*' allows an empty string, and '-' comes
   * last so it is a literal.
   */
  protected static final Pattern CHARACTER_SET_A = Pattern.compile("[a-zA-Z0-9 .,()/=!\"%&*;<>'+:?-]*");
  private static final SubmissionType[] ALL_SUBMISSION_TYPES =
      {SubmissionType.COMPLETE, SubmissionType.P14PART, SubmissionType.P35PART};
  private static final ReturnType[] ALL_RETURN_TYPES = {ReturnType.ORIGINAL, ReturnType.AMENDED};
  /**
   * Central source of submission parameters
   */
  private final PAYESubmissionProperties submissionParameters = PAYESubmissionPropertyCollector.getProperties();

  /**
   * By default, rules will be active for all submission types and return types.  Override
   * {@link AbstractPAYEBusinessRule#getActiveSubmissionTypes()} or {@link AbstractPAYEBusinessRule#getActiveReturnTypes()}
   * if this is not the case for a given rule. The tax year of the submission controls which of these rules will be active
   *
   * @return true if the rule applies to the submission type, return type and tax year.
   */
  @Override
  public boolean isActive() {
    // The properties object is the one captured when this rule was constructed, but its values are
    // read on every call.
    SubmissionType submissionType = submissionParameters.getSubmissionType();
    ReturnType returnType = submissionParameters.getReturnType();
    TaxYear taxYear = submissionParameters.getTaxYear();
    // All three must match. A submission or return type left null matches none of the defaults, so
    // the rule is inactive.
    return isActiveForSubmissionType(submissionType) && isActiveForReturnType( returnType ) && isActiveForTaxYear( taxYear );
  }

  private boolean isActiveForReturnType( ReturnType returnType ) {
    boolean result = false;
    ReturnType[] returnTypes = getActiveReturnTypes();

    for ( ReturnType element : returnTypes ) {
      if ( element == returnType ) {
        result = true;
        break;
      }

    }
    return result;
  }

  private boolean isActiveForSubmissionType( SubmissionType submissionType ) {
    boolean result = false;
    SubmissionType[] submissionTypes = getActiveSubmissionTypes();

    for ( SubmissionType element : submissionTypes ) {
      if ( element == submissionType ) {
        result = true;
        break;
      }

    }
    return result;
  }

  /**
   * Override this method to specify the return types to which this rule applies (if not both)
   *
   * @return the active return types
   */
  protected ReturnType[] getActiveReturnTypes() {
    // Returns the shared static array. Changing it would change the defaults of every rule.
    return ALL_RETURN_TYPES;
  }

  /**
   * Override this method to specify the submission types to which this rule applies (if not all three)
   *
   * @return the active submission types
   */
  protected SubmissionType[] getActiveSubmissionTypes() {
    // Returns the shared static array, so it must not be modified.
    return ALL_SUBMISSION_TYPES;
  }

  /**
   * Return the submission type of the envelope being processed
   *
   * @return the SubmissionType value for the submission
   */
  protected SubmissionType getSubmissionType() {
    return submissionParameters.getSubmissionType();
  }

  /**
   * Return the submission channel of the envelope being processed
   *
   * @return the SubmissionChannel value for the submission
   */
  protected SubmissionChannel getSubmissionChannel() {
    return submissionParameters.getChannel();
  }

  /**
   * Returns the tax year of the submission being processed
   *
   * @return the TaxYear set for the return
   */
  protected TaxYear getTaxYear() {
    return submissionParameters.getTaxYear();
  }

  /**
   * May be null when the return type was never set or was not recognised.
   */
  protected ReturnType getReturnType() {
    return submissionParameters.getReturnType();
  }

  /**
   * Validate the given text to ensure that it is composed of characters within the set A allowed
   * character set. The allowed characters are "a-zA-Z0-9 .,()/=!\"%&*;<>\'+:?-"
   *
   * @param elementData text to validate
   */
  protected void checkCharacterSetA(String elementData) {
    // Pattern.matcher throws NullPointerException for null text, so callers must pass a value.
    Matcher matcher = CHARACTER_SET_A.matcher(elementData);
    if (!matcher.matches()) {
      raiseError("format", elementData);
    }
  }

  /**
   * Distinguishes a generic "not whole pounds" error and raises it if the
   * {@link xmldoc.DocumentError} is one.
   *
   * @param documentError a document error
   * @return {@code true} if a "not whole pounds" error was raised. {@code false} otherwise.
   */
  public boolean distinguishWholePoundsError(DocumentError documentError) {
    // When this returns true the caller should not raise its own error for the same problem.
    if (WholePoundsHelper.checkWholePounds(documentError)) {
      raiseError(WholePoundsHelper.NOT_WHOLE_POUNDS);
      return true;
    }
    return false;
  }


}
