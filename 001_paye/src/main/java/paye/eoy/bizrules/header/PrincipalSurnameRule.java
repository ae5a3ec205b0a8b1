/*
 * Checks the principal's surname in the IR header: a non-empty value must begin with a letter, or
 * the "format" subcode is raised with the surname attached. The binding copies the header value
 * into surname through setSurname, and processRule then inspects it. isActive always returns true,
 * but the rule lists only the three named tax-year envelope namespaces.
 */
package paye.eoy.bizrules.header;

import bizrules.AbstractBusinessRule;

import paye.multiyear.TaxYear;

public class PrincipalSurnameRule extends AbstractBusinessRule {

    private final String[] subcodes = new String[]{"format"};
    private String surname;

    public String[] getSubcodes() {
        return subcodes;
    }

    public void processRule() {
        if(isNotBlank(surname)) {
            // Upper-casing first means 'm' is tested as 'M'. A digit, punctuation mark or
            // non-ASCII letter such as 'É' falls outside A to Z and fails.
            char firstCharacter = surname.toUpperCase().charAt(0);
            boolean firstCharacterIsAlpha = firstCharacter >= 'A' && firstCharacter <= 'Z';
            if(!firstCharacterIsAlpha) {
                raiseError("format", surname);
            }
        }
    }

    /**
     * Only null and "" count as blank here. Whitespace-only text is still checked and fails on its
     * first space.
     */
    private boolean isNotBlank(String string) {
        return string != null && !"".equals(string);
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    protected String[] getInvocationPoints() {
        return new String[] {
                "/IRenvelope/IRheader/Principal/Contact/Name/Sur"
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
        getValueBinder().add("/IRenvelope/IRheader/Principal/Contact/Name/Sur", "surname");
    }

    @Override
    protected void initializeEventBindings() {
    }
}
