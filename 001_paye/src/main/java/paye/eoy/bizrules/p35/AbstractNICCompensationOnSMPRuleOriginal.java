package paye.eoy.bizrules.p35;

import java.math.BigDecimal;

/**
 * NIC compensation on SMP (statutory maternity pay) of an original return may not exceed the SMP
 * recovered; the subclass may constrain it further.
 */
public abstract class AbstractNICCompensationOnSMPRuleOriginal extends AbstractNICCompensationRuleOriginal {

  public static final String GT_SMP_RECOVERED = "greater than smp recovered";

  public AbstractNICCompensationOnSMPRuleOriginal() {
    super("SMP", GT_SMP_RECOVERED);
  }

  /**
   * Further constraints of the tax years of the subclass.
   */
  protected abstract void extraZeroConstraintCheck(BigDecimal smpRecovered, BigDecimal smpCompensation);

  @Override
  protected final void check(BigDecimal recovered, BigDecimal compensation) {
    if (compensation.compareTo(recovered) > 0) {
      raiseError(GT_SMP_RECOVERED, compensation);
    }
    extraZeroConstraintCheck(recovered, compensation);
  }
}
