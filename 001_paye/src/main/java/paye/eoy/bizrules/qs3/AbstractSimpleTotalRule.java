package paye.eoy.bizrules.qs3;

import hmrc.bizrules.QualityStage;

/**
 * Common functionality for simple totals rules where the totals declared are included
 * regardless of any extra information given in the record. I.e. the mere existence of a
 * total indicates that it is automatically included.
 */
public abstract class AbstractSimpleTotalRule extends AbstractTotalRule {

  public static final String BAD_TOTAL = "bad total";

  /**
   * Utility constructor for use by subclasses.
   */
  public AbstractSimpleTotalRule() {
    super();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected final boolean isValueIncludeInTotal() {
    // Existent means included
    return true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected final String getErrorCode() {
    // Final, so every simple total rule reports BAD_TOTAL and callers can match on that one code.
    return BAD_TOTAL;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected QualityStage getQualityStage() {
    // Not final, unlike the two overrides above, so a subclass may report at another quality
    // stage.
    return QualityStage.QS2;
  }

}
