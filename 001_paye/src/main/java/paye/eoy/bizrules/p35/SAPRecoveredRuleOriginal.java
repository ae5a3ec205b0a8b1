/*
 * Feeds the P35 SAP summary total and each P14 SAP value into AbstractRecoveredRuleOriginal under
 * the rule name SAPRecoveredRule. Only the original P35 and P14 paths are bound, not the amended
 * ones. Errors on the summary node go to handleError.
 */
package paye.eoy.bizrules.p35;

import bizrules.binding.ErrorBinder;

import paye.eoy.bizrules.qs3.AbstractRecoveredRuleOriginal;

public final class SAPRecoveredRuleOriginal extends
        AbstractRecoveredRuleOriginal {

    public SAPRecoveredRuleOriginal() {
        setRuleName("SAPRecoveredRule");
    }

    @Override
    protected void initializeValueBindings() {
        getValueBinder().add(
                "/IRenvelope/EndOfYearReturn/P35/Summary/NIC/SAP",
                "suppliedTotal");
        // Each P14 SAP element supplies a "value" that the base class weighs against
        // "suppliedTotal".
        getValueBinder().add("/IRenvelope/EndOfYearReturn/P14/SAP", "value");
    }

    @Override
    protected void initializeErrorBindings() {
        ErrorBinder binder = getErrorBinder();
        binder.add("/IRenvelope/EndOfYearReturn/P35/Summary/NIC/SAP",
                        "handleError");
    }
}
