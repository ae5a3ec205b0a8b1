package uk.gov.ralvavo.aspire.esps.common.metadata;

import java.io.InputStream;
import java.util.List;

/**
 * Encapsulates/processes a block of meta-data. This is achieved via callback method {@link #namespaceElements()}, which is intended to be overriden to indicate
 * which elements of XML contain <em>namespaces</em> which are of interest to the client and the similarly named {@link #valueElements()} ascribes the same property
 * to <em>values</em>.
 *
 */
public abstract class MetaData
{
    //~ Instance fields =================================================================================
    private MetaDataParser    parser;

    //~ Constructors ====================================================================================

    /**
     * Creates a new meta-data object.
     *
     * @param   in  the byte-stream which contains the xml to be parsed
     *
     * @throws  MetaDataException  if the meta-data cannot be parsed correctly
     */
    public MetaData( InputStream in ) throws MetaDataException
    {
        // A null list from any callback means nothing is registered for that role.
        List<String>    currList = null;
        // The overridden callbacks run inside this constructor, before any subclass field
        // initialisers or constructor body, so they must not depend on subclass state.
        parser = new MetaDataParser( in, maxElementLimit() );

        if ( ( currList = valueElements() ) != null )
        {
            for ( String elementName : currList )
            {
                parser.addValueElement( elementName );
            }
        }

        if ( ( currList = namespaceElements() ) != null )
        {
            for ( String elementName : currList )
            {
                parser.addNamespaceElement( elementName );
            }
        }

        if ( ( currList = endMarkerElements() ) != null )
        {
            for ( String elementName : currList )
            {
                parser.addEndMarkerElement( elementName );
            }
        }

        // All parsing happens here, so the input stream is consumed and a parse failure means no
        // object is created.
        parser.parse();
    }

    //~ Methods =========================================================================================

    /**
     * Gets the value identified by <code>key</code>.
     *
     * @param   key  the field from which to retrieve the <em>value</em>.
     * @return  the value for the key that is contained within this object. May not have any meaning until end of parsing
     */
    public String getValue( String key ) { return parser.getRequiredValue( key ); }

    /**
     * Creates an anonymous sub-class of {@link MetaData}, allowing anonymous instantiation of the parser.
     *
     * @param   in               the input stream from which to get the xml to parse
     * @param   maxElements      the upper limit on the number of elements to parse
     * @param   elementValues     the elements which are known to contain <em>values</em>
     * @param   elementNamespaces the elements which are known to contain <em>namespaces</em>
     *
     * @return  an anonymous subclass of {@link MetaData}
     *
     * @throws  MetaDataException  if the parsing process cannot be completed
     */
    public static final MetaData metaDataFactory( InputStream in, final int maxElements, final List<String> elementValues, final List<String> elementNamespaces )
        throws MetaDataException
    {
        // The returned instance has already parsed the stream. endMarkerElements is not
        // overridden, so no end markers are registered.
        MetaData    instance = new MetaData( in )
            {
                public List<String> namespaceElements() { return elementNamespaces; }

                public List<String> valueElements() { return elementValues; }

                // A value of zero or less turns off the element limit in the parser.
                public int maxElementLimit() { return maxElements; }
            };

        return instance;
    }

    /**
     * END MARKERS. Extending classes should override this method to return a list of elements which, once parsed as start tags, are enough to terminate the parsing
     * process immediately.
     *
     * @return  the list of elements-names which, if encountered, should cause termination. Default implementation returns <code>null</code>
     */
    public List<String> endMarkerElements()
    { return null; }

    /**
     * VALIDATION. Return a list of all <strong>missing required fields</strong>.
     *
     * @return  a list
     */
    public List<String> getMissingElements() { return ( parser.getMissingRequiredFields() ); }

    /**
     * NAMESPACES. Extending classes should override this method to return a list of elements whose <em>namespace</em> URIs are of interest.
     *
     * @return  the list of elements to be kept track of
     */
    public abstract List<String> namespaceElements();

    /**
     * VALUES. Extending classes should override this method to return a list of elements which are expected to contain <em>values</em> as their only <strong>contents</strong>
     * to be of interest.
     *
     * @return  the list of elements to be kept track of
     */
    public abstract List<String> valueElements();

    /**
     * LIMITS. Extending classes should override this method to indicate the upper limit on the number of elements to parse. This limit is a sanity-check against runaway
     * parsing.
     *
     * @return  the maximum number of elements to parse
     */
    public abstract int maxElementLimit();
}
