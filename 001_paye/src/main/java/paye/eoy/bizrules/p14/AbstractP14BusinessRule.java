package paye.eoy.bizrules.p14;

import paye.eoy.bizrules.AbstractPAYEBusinessRule;

import xmldoc.ElementReference;

/**
 * Base of the rules run for each P14 (or for an element inside one). The state of one run is
 * cleared by reset() at the start of each invocation point, before any value inside it is bound.
 */
public abstract class AbstractP14BusinessRule extends AbstractPAYEBusinessRule {

  /**
   * Clears what the rule collected for the previous invocation point.
   */
  protected abstract void reset();

  /**
   * Binds the start of each invocation point to reset() ahead of the subclass's bindings, so it
   * runs before the values of the same element (its attributes) are bound.
   */
  @Override
  public void initialize() {
    String[] invocationPoints = getInvocationPoints();
    if (invocationPoints != null) {
      for (String invocationPoint : invocationPoints) {
        getValueBinder().add(invocationPoint, "invocationPointStart");
      }
    }
    super.initialize();
  }

  /**
   * Bound to the start of each invocation point.
   *
   * @param invocationPoint the element starting
   */
  public void setInvocationPointStart(ElementReference invocationPoint) {
    reset();
  }
}
