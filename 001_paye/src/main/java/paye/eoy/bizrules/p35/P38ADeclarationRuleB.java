/*
 * Adds the subcodes "are due" and "are not due" to those of AbstractP38ADeclarationRule and
 * applies from TAX_YEAR_0809 on. processRule compares the completedEndOfYearSummary and
 * p38ADeclaration fields, which are held in the base class.
 */
package paye.eoy.bizrules.p35;

import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public class P38ADeclarationRuleB extends
        AbstractP38ADeclarationRule {
    
    private final String[] subcodes = { "are due", "are not due" }; 

    @Override
    public String[] getSubcodes(){
        // The base subcodes come first, followed by this rule's two.
        return combine(super.getSubcodes(), subcodes); 
    }

    @Override
    public void processRule() {
        // If either value is missing, the rule raises nothing.
        if (completedEndOfYearSummary != null && p38ADeclaration != null){
            // A summary of "no" requires "are due" and a summary of "yes" requires "are not due".
            // Any other summary value passes, for example "n/a" with any declaration.
            if (completedEndOfYearSummary.equals("no") && !p38ADeclaration.equals("are due")){
                raiseError("are due", p38ADeclaration);
            }
            else if (completedEndOfYearSummary.equals("yes") && !p38ADeclaration.equals("are not due")){
                raiseError("are not due", p38ADeclaration);
            }
        }
    }
    
    @Override
    protected ActiveTaxYear[] getApplicableTaxYears() {
        return TaxYear.since(TaxYear.TAX_YEAR_0809);
    }

}
