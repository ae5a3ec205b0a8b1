/*
 * Checks the agent surname in the IR header: when it is present and non-empty, its first character
 * must be a letter, or a "format" error is raised with the surname as the value. The value reaches
 * the surname field through the value binding and setSurname before processRule runs. The rule
 * reports itself always active but lists only the three named tax-year envelope namespaces.
 */
package paye.eoy.bizrules.header;

import bizrules.AbstractBusinessRule;

import paye.multiyear.TaxYear;

public class AgentSurnameRule extends AbstractBusinessRule {

    private final String[] subcodes = new String[]{"format"};
    private String surname;

    public String[] getSubcodes() {
        return subcodes;
    }

    public void processRule() {
        if(isNotBlank(surname)) {
            // Upper-casing first lets a lowercase initial pass. For example, "o'Neil" gives 'O'
            // and passes, while "1Smith" gives '1' and fails.
            char firstCharacter = surname.toUpperCase().charAt(0);
            boolean firstCharacterIsAlpha = firstCharacter >= 'A' && firstCharacter <= 'Z';
            if(!firstCharacterIsAlpha) {
                raiseError("format", surname);
            }
        }
    }

    /**
     * A string of spaces counts as not blank, so " Smith" is checked and fails on its leading
     * space.
     */
    private boolean isNotBlank(String string) {
      return string != null && !"".equals(string);
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }


    protected String[] getInvocationPoints() {
        return new String[]{
                "/IRenvelope/IRheader/Agent/Contact/Name/Sur"
        };
    }

    public boolean isActive() {
        return true;
    }

    protected String[] getApplicableNamespaces() {
        return new String[] {
            TaxYear.TAX_YEAR_0809.getIREnvelopeNamespaceString(),
            TaxYear.TAX_YEAR_0910.getIREnvelopeNamespaceString(),
            TaxYear.TAX_YEAR_1011.getIREnvelopeNamespaceString()
        };
    }

    @Override
    protected void initializeValueBindings() {
        getValueBinder().add(
                "/IRenvelope/IRheader/Agent/Contact/Name/Sur",
                "surname"
        );
    }

    @Override
    protected void initializeEventBindings() {
    }
}
