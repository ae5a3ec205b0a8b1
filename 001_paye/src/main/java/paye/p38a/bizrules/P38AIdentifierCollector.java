/*
 * Builds a per-thread identifier for each Employee element of a P38A return, so that errors raised
 * while that element is open can carry the employee's surname and NINO. The start event creates
 * the identifier and registers it with the error collector as extra info. The value bindings fill
 * in surname and NINO as they are read, and the end event detaches and clears the identifier.
 */
package paye.p38a.bizrules;

import bizrules.AbstractElementProcessor;
import bizrules.ElementProcessor;
import bizrules.binding.EventBinder;
import bizrules.binding.ValueBinder;
import bizrules.registry.DocumentEventDetail;

import paye.multiyear.TaxYear;

import xmldoc.DocumentEventType;

/**
 * Collect P38A specific identifying info from the XML document.
 */
public class P38AIdentifierCollector extends AbstractElementProcessor
{
    /**
     * Held per thread, so documents processed on different threads each see only their own
     * identifier.
     */
    private static final ThreadLocal<P38AIdentifier> P38A_IDENTIFIER = new ThreadLocal<P38AIdentifier>();

    protected void initializeValueBindings()
    {
        ValueBinder valueBinder = getValueBinder();
        valueBinder.add("/IRenvelope/P38AReturn/Employee/Name/Sur", "surname");
        valueBinder.add("/IRenvelope/P38AReturn/Employee/NINO", "nino");
    }

    protected void initializeEventBindings()
    {
        EventBinder eventBinder = getEventBinder();
        eventBinder.add("/IRenvelope/P38AReturn/Employee", "startP38A", DocumentEventType.startElement);
        eventBinder.add("/IRenvelope/P38AReturn/Employee", "endP38A", DocumentEventType.endElement);
    }

    protected String[] getApplicableNamespaces()
    {
        return TaxYear.getNamespacesSince(TaxYear.TAX_YEAR_0809);
    }

    public static P38AIdentifier getP38AIdentifier()
    {
        return P38A_IDENTIFIER.get();
    }

    /**
     * Initialise P38A identifier for a new employment.
     *
     * @param elementProcessor element processor requesting initialisation
     */
    public static void initP38AIdentifier(ElementProcessor elementProcessor)
    {
        // A second call while an identifier is set keeps the existing one, so other processors
        // calling this share the same object.
        if (getP38AIdentifier() == null)
        {
            P38AIdentifier identifier = new P38AIdentifier();
            P38A_IDENTIFIER.set(identifier);
            elementProcessor.getErrorCollector().setErrorExtraInfo(identifier);
        }
    }

    public final void startP38A(DocumentEventDetail detail)
    {
        initP38AIdentifier(this);
    }

    public final void endP38A(DocumentEventDetail detail)
    {
        getErrorCollector().setErrorExtraInfo(null);
        P38A_IDENTIFIER.set(null);
    }

    public final void setSurname(String surname)
    {
        // Needs startP38A to have run on this thread first; with no identifier set, the call fails
        // on null.
        getP38AIdentifier().setSurname(surname);
    }

    public final void setNino(String nino)
    {
        getP38AIdentifier().setNino(nino);
    }
}
