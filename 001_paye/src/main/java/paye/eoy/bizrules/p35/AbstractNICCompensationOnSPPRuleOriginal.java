package paye.eoy.bizrules.p35;

import java.math.BigDecimal;

/**
 * NIC compensation on SPP (statutory paternity pay) of an original return, checked against the SPP
 * recovered by the subclass's sppChecker.
 */
public abstract class AbstractNICCompensationOnSPPRuleOriginal extends AbstractNICCompensationRuleOriginal {

  public static final String COMP_GT_SPP = "comp gt spp";

  public AbstractNICCompensationOnSPPRuleOriginal() {
    super("SPP", COMP_GT_SPP);
  }

  /**
   * Raises COMP_GT_SPP if the compensation is not allowed for the SPP recovered.
   */
  protected abstract void sppChecker(BigDecimal spp, BigDecimal sppCompensation);

  @Override
  protected final void check(BigDecimal recovered, BigDecimal compensation) {
    sppChecker(recovered, compensation);
  }
}
