/*
 * Feeds the P35 SSP summary total and each P14 SSP value into AbstractRecoveredRuleOriginal under
 * the rule name SSPRecoveredRule. Only the original P35 and P14 paths are bound. Errors on the
 * summary node go to handleError.
 */
package paye.eoy.bizrules.p35;

import bizrules.binding.ErrorBinder;

import paye.eoy.bizrules.qs3.AbstractRecoveredRuleOriginal;

public class SSPRecoveredRuleOriginal extends AbstractRecoveredRuleOriginal {

    public SSPRecoveredRuleOriginal() {
        setRuleName("SSPRecoveredRule");
    }
    
    @Override
    protected void initializeValueBindings() {
        getValueBinder()
                .add(
                        "/IRenvelope/EndOfYearReturn/P35/Summary/NIC/SSP",
                        "suppliedTotal");
        // Each P14 SSP element supplies a "value" that the base class weighs against
        // "suppliedTotal".
        getValueBinder().add("/IRenvelope/EndOfYearReturn/P14/SSP", "value");
    }

    @Override
    protected void initializeErrorBindings() {
        ErrorBinder binder = getErrorBinder();
        binder.add("/IRenvelope/EndOfYearReturn/P35/Summary/NIC/SSP",
                        "handleError");
    }
}
