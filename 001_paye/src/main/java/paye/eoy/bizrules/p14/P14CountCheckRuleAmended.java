/*
 * Limits the inherited P14 count rule to amended returns and makes its doRuleChecks step do
 * nothing.
 */
package paye.eoy.bizrules.p14;

import paye.eoy.types.ReturnType;

public class P14CountCheckRuleAmended extends P14CountCheckRule {

    @Override
    protected final ReturnType[] getActiveReturnTypes() {
        return new ReturnType[] { ReturnType.AMENDED };
    }

    @Override
    protected void doRuleChecks(String suppliedP14CountStr) {
        // Do nothing
    }

}
