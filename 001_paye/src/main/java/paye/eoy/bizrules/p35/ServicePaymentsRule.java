/*
 * Binds the ServicePayments checklist answer from P35 or P35Amended to the "answer" property that
 * AbstractP14RequiredIfAnsweredYesRule evaluates. Errors on the element go to handleError, and
 * errors on its IsIncluded attribute go to ignoreError.
 */
package paye.eoy.bizrules.p35;

/**
 * If the answer to the service payments question is "Yes" then a P14 must be
 * supplied with this return.
 */
public class ServicePaymentsRule extends AbstractP14RequiredIfAnsweredYesRule {

    @Override
    protected void initializeValueBindings() {
        getValueBinder()
            .add("/IRenvelope/EndOfYearReturn/P35/CheckList/ServicePayments","answer");
        getValueBinder()
            .add("/IRenvelope/EndOfYearReturn/P35Amended/CheckList/ServicePayments","answer");
    }
    
    @Override
    protected void initializeErrorBindings() {

            // Errors on the answer element, in the original and amended forms, are passed to
            // handleError.
            getErrorBinder().add(
                            "/IRenvelope/EndOfYearReturn/P35/CheckList/ServicePayments",
                            "handleError");
            getErrorBinder().add(
                            "/IRenvelope/EndOfYearReturn/P35Amended/CheckList/ServicePayments",
                            "handleError");


            // The IsIncluded attribute is bound to ignoreError, separately from its element.
            getErrorBinder().add("/IRenvelope/EndOfYearReturn/P35/CheckList/ServicePayments/@IsIncluded", "ignoreError");

            getErrorBinder().add("/IRenvelope/EndOfYearReturn/P35Amended/CheckList/ServicePayments/@IsIncluded", "ignoreError");
    }
}
