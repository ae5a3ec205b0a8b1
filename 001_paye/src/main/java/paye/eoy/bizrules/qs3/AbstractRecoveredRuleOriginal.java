package paye.eoy.bizrules.qs3;

import paye.eoy.types.ReturnType;
import paye.eoy.types.SubmissionType;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

/**
 * An amount recovered, on the P35 of a complete original return, must equal the sum of that
 * payment on its P14s. The subclass binds the P35 amount ("suppliedTotal") and the P14 values
 * ("value"); the check runs at the end of the return.
 */
public abstract class AbstractRecoveredRuleOriginal extends AbstractTotalRule {

  private final String[] subcodes = {BAD_TOTAL, "blank", "format", "mandatory", "maxvalue", "minvalue"};

  @Override
  public String[] getSubcodes() {
    return subcodes;
  }

  protected String[] getInvocationPoints() {
    return new String[] {"/IRenvelope/EndOfYearReturn"};
  }

  @Override
  protected ReturnType[] getActiveReturnTypes() {
    return new ReturnType[] {ReturnType.ORIGINAL};
  }

  @Override
  protected SubmissionType[] getActiveSubmissionTypes() {
    return new SubmissionType[] {SubmissionType.COMPLETE};
  }

  protected ActiveTaxYear[] getApplicableTaxYears() {
    return TaxYear.ALL_ACTIVE;
  }
}
