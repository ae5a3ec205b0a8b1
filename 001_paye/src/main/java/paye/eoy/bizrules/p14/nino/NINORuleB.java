/*
 * Supplies the B variants of the prefix, suffix and alpha-prefix checks from NINOChecker to
 * AbstractNINORule, together with the shared middle-part check, and limits the rule to tax years
 * from TAX_YEAR_0809 on.
 */
package paye.eoy.bizrules.p14.nino;

import paye.eoy.bizrules.p14.NINOChecker;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public class NINORuleB extends AbstractNINORule {

    @Override
    protected boolean alphaPrefix(NINOChecker checker) {
        return checker.alphaPrefixB();
    }

    @Override
    protected boolean validSuffix(NINOChecker checker) {
        return checker.validSuffixB();
    }

    @Override
    protected boolean validPrefix(NINOChecker checker) {
        return checker.validPrefixB();
    }

    @Override
    protected boolean validMiddle(NINOChecker checker) {
        // Unlike the other three hooks, the middle check calls the checker's method without a B
        // suffix.
        return checker.validMiddlePart();
    }

    @Override
    protected final ActiveTaxYear[] getApplicableTaxYears() {
        return TaxYear.since(TaxYear.TAX_YEAR_0809);
    }
}
