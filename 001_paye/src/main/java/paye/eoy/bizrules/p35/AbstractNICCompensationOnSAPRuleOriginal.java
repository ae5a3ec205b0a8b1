package paye.eoy.bizrules.p35;

import java.math.BigDecimal;

/**
 * NIC compensation on SAP (statutory adoption pay) of an original return, checked against the SAP
 * recovered by the subclass's sapChecker.
 */
public abstract class AbstractNICCompensationOnSAPRuleOriginal extends AbstractNICCompensationRuleOriginal {

  public static final String COMP_GT_SAP = "comp gt sap";

  public AbstractNICCompensationOnSAPRuleOriginal() {
    super("SAP", COMP_GT_SAP);
  }

  /**
   * Raises COMP_GT_SAP if the compensation is not allowed for the SAP recovered.
   */
  protected abstract void sapChecker(BigDecimal sap, BigDecimal sapCompensation);

  @Override
  protected final void check(BigDecimal recovered, BigDecimal compensation) {
    sapChecker(recovered, compensation);
  }
}
