/*
 * Binds the EmployeesPayToThirdParty checklist answer from P35 or P35Amended to the "answer"
 * property that AbstractP14RequiredIfAnsweredYesRule evaluates. Errors are split by node: errors
 * on the element go to handleError and errors on its IsIncluded attribute go to ignoreError.
 */
package paye.eoy.bizrules.p35;

import bizrules.binding.ErrorBinder;

public class EmployeesPayToThirdPartyRule extends
AbstractP14RequiredIfAnsweredYesRule {

    @Override
    protected void initializeValueBindings() {
        getValueBinder().add(
            "/IRenvelope/EndOfYearReturn/P35/CheckList/EmployeesPayToThirdParty",
            "answer");
        getValueBinder()
                .add(
                "/IRenvelope/EndOfYearReturn/P35Amended/CheckList/EmployeesPayToThirdParty",
                "answer");
    }

    @Override
    protected void initializeErrorBindings() {
        ErrorBinder binder = getErrorBinder();
        // Errors raised on the answer element itself, in the original and amended forms, are
        // passed to handleError.
        binder.add(
            "/IRenvelope/EndOfYearReturn/P35/CheckList/EmployeesPayToThirdParty",
            "handleError");
        binder
                .add(
                    "/IRenvelope/EndOfYearReturn/P35Amended/CheckList/EmployeesPayToThirdParty",
                    "handleError");
        // Errors on the IsIncluded attribute are bound separately, to ignoreError, so they do not
        // share the element's handling.
        binder
                .add(
                    "/IRenvelope/EndOfYearReturn/P35/CheckList/EmployeesPayToThirdParty/@IsIncluded",
                    "ignoreError");
        binder
                .add(
                "/IRenvelope/EndOfYearReturn/P35Amended/CheckList/EmployeesPayToThirdParty/@IsIncluded","ignoreError");

    }



}
