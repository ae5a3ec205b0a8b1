package uk.gov.ralvavo.aspire.lts.xmlparsing;

/**
 * This is the most specific type of object available.  All other objects are based purely on the premise that a function exists at the end of a passive
 * xml path.  The simplest possible example is: //book/price where price is the required data.
 *
 * Therefore all we need to do is take this price and store it in an object that is passed back to the end user.  Since there could be more than one unique xml path
 * that we are interested in for any given form the end user is responsible for creating and managing the harvester objects.
 *
 */
public class XmlFunction extends XmlDataProcessor {
    /**
     * Receives every value this function emits, always paired with xmlPathForHarvester.
     */
    private final IXmlHarvester harvester;
    private final XmlPath xmlPathForHarvester;

    /**
     * Used for creating base XmlFunction.  If you subclass XmlFunction then this MUST be called.
     *
     * @param harvester the harvester that is interested in this path
     * @param xmlPathForHarvester the path of interest provided by the harvester
     * @param parentPredicate the parent predicate for this function
     */
    public XmlFunction(IXmlHarvester harvester, XmlPath xmlPathForHarvester, IXmlPredicate parentPredicate) {
        super(parentPredicate);
        this.harvester = harvester;
        this.xmlPathForHarvester = xmlPathForHarvester;
    }


    /**
     * Returns the current instance of the IXmlHarvester associated with this object
     * @return the IXmlHarvester
     */
    protected IXmlHarvester getHarvester() {
        return harvester;
    }

    /**
     * Passes the value to the harvester for this function's xml path
     *
     * @param value the value to store
     */
    protected void storeInHarvester(String value) {
        // Each call is a separate processData call; how pieces combine is up to the harvester,
        // e.g. XmlFunctionCSV sends text and commas as separate values.
        harvester.processData(xmlPathForHarvester, value);
    }


}
