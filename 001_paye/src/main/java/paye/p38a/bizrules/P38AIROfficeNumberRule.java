/*
 * Applies the same tax office number checks as the later-year header rule, but only to envelopes
 * in the 2006-07 namespace. For each Key, the attribute form of setKey must run before the text
 * form, because the text is kept only when the latest Type attribute read was TaxOfficeNumber.
 * processRule then grades the stored value.
 */
package paye.p38a.bizrules;

import bizrules.AbstractBusinessRule;

import paye.multiyear.TaxYear;

import xmldoc.Attribute;
import xmldoc.DocumentError;

/**
 * The rule for checking the Tax Office Number in the Key element(s)
 * of the header of a P38A return
 */
public class P38AIROfficeNumberRule extends AbstractBusinessRule
{
    private static final String TYPE = "Type";
    private static final String TAX_OFFICE_NUMBER = "TaxOfficeNumber";
    private String taxOfficeNumber;
    private String keyType;
    private boolean isTaxOfficeNumber = false;
    private static final String[] SUBCODES = new String[] { "mandatory", "value",     "format"};

    public P38AIROfficeNumberRule()
    {
    }

    public void setKey(Attribute[] attributes)
    {
        for (Attribute attribute : attributes)
        {
            if (TYPE.equals(attribute.getLocalName()))
            {
                keyType = attribute.getValue();
                isTaxOfficeNumber = TAX_OFFICE_NUMBER.equals(keyType);
            }
        }
    }

    public boolean handleError(DocumentError documentError) {
        return isTaxOfficeNumber;
    }

    public void setKey(String value)
    {
        if (isTaxOfficeNumber) {
            // When several Keys carry the TaxOfficeNumber type, the last one read wins.
            taxOfficeNumber = value;
        }
    }
    protected String[] getInvocationPoints() {
        return new String[] { "/IRenvelope/IRheader"};
    }

    public String[] getSubcodes()
    {
        return SUBCODES;
    }

    protected void initializeEventBindings() {

    }

    protected void initializeValueBindings() {
        getValueBinder().add("/IRenvelope/IRheader/Keys/Key", "key");
    }

    public void processRule() {
        // A missing Key, or one never typed TaxOfficeNumber, leaves the field null and gives
        // mandatory.
        if (taxOfficeNumber == null) {
            raiseError("mandatory", taxOfficeNumber);
        } else if (taxOfficeNumber.length() != 3) {
            raiseError("format", taxOfficeNumber);
        } else {
            try {
                // Only three-character strings reach parsing: "000" parses to 0 and gives value,
                // "12A" throws and gives format, and "123" raises nothing.
                int number = Integer.parseInt(taxOfficeNumber);
                if (number <= 0) {
                    raiseError("value", taxOfficeNumber);
                }
            }
            catch (NumberFormatException ex) {
                raiseError("format", taxOfficeNumber);
            }
        }
    }

    public boolean isActive() {
        return true;
    }

    protected String[] getApplicableNamespaces() {
        // Unlike the other header rule, this names one namespace rather than every namespace since
        // a given year.
        return new String[] { TaxYear.TAX_YEAR_0607.getIREnvelopeNamespaceString() };
    }

    protected void initializeErrorBindings() {
        getErrorBinder().add("/IRenvelope/IRheader/Keys/Key", "handleError");
    }

}
