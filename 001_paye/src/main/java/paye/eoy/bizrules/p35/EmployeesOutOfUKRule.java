/*
 * Binds the EmployeesOutOfUK checklist answer from P35 or P35Amended to the "answer" property that
 * AbstractP14RequiredIfAnsweredYesRule evaluates. Errors on the IsIncluded attribute go to
 * ignoreError.
 */
package paye.eoy.bizrules.p35;

public final class EmployeesOutOfUKRule extends
AbstractP14RequiredIfAnsweredYesRule {

    @Override
    protected void initializeValueBindings() {
        getValueBinder().add(
                "/IRenvelope/EndOfYearReturn/P35/CheckList/EmployeesOutOfUK",
                "answer");
        getValueBinder().add(
                "/IRenvelope/EndOfYearReturn/P35Amended/CheckList/EmployeesOutOfUK",
        "answer");
    }

    @Override
    protected void initializeErrorBindings() {
        // Only the attribute is bound here. No handleError binding is added for the element
        // itself.
        getErrorBinder().add(
        "/IRenvelope/EndOfYearReturn/P35/CheckList/EmployeesOutOfUK/@IsIncluded",
        "ignoreError");
        getErrorBinder().add(
        "/IRenvelope/EndOfYearReturn/P35Amended/CheckList/EmployeesOutOfUK/@IsIncluded","ignoreError");    }

}
