package uk.gov.ralvavo.aspire.esps.common.metadata;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Scans XML with SAX, collecting the text of registered value elements and the namespace URI of
 * registered namespace elements, and stops as soon as an end condition is met.
 */
public class MetaDataParser
{
    //~Instance Fields =================================================================================================

    /** The map of elements to values contained within themselves. Allows for retrieval of significant values */
    private final Map<String, String>    valueElements = new HashMap<String, String>();
    /** The map of elements to <em>namespaces</em> contained within themselves. Allows for retrieval of significant namespaces */
    private final Map<String, String>    namespaceElements = new HashMap<String, String>();
    /** Elements which once parsed as a node, should cause parsing to terminate */
    private final List<String>      endMarkers = new ArrayList<String>();
    /** The input stream from which to parse the incoming xml */
    private InputSource                   in;
    /** Names of all values which were mandatory for functioning */
    private List<String>              missingRequiredFields;
    /** The maximum number of elements to read-through (before forcing a halting of the parsing process) */
    private int                       maxElementsToRead;
    /** Keeps track of the number of xml-elements (tags) parsed from the stream */
    private int                       tagsReadSoFar;

    //~Constructors ====================================================================================================

    /**
     * Creates a new meta data parser object.
     *
     * @param  in                the input stream to parse
     * @param  maxElementsToRead  the upper bound on the number of elements to process before force-completion
     */
    public MetaDataParser( InputStream in, int maxElementsToRead )
    {
        // The stream is consumed by the first parse.
        this.in                  = new InputSource( in );
        this.maxElementsToRead   = maxElementsToRead;
    }

    //~Methods =========================================================================================================

    /**
     * Adds the provided element to the list of elements which are of 'namespace significance'.
     *
     * @param  elementName  the element name in a form which accounts for prefixes, if used
     */
    public void addNamespaceElement( String elementName ) // The elements to register for taking 'namespace-names'
    {
        // A null map value means "not yet found". This is what the stop test checks. A repeated
        // name is registered only once, and null names are ignored.
        if ( elementName != null ) { namespaceElements.put( elementName, null ); }
    }

    /**
     * Adds the provided element to the list of 'termination elements', whose encounter will cause parsing to stop immediately.
     *
     * @param  elementName  the element name in a form which accounts for prefixes, if used
     */
    public void addEndMarkerElement( String elementName ) // The elements to register for stopping the parse
    {
        if ( elementName != null ) { endMarkers.add( elementName ); }
    }

    /**
     * Adds the provided element to the list of elements about which 'values' are of interest.
     *
     * @param  elementName  the element name in a form which accounts for prefixes, if used
     */
    public void addValueElement( String elementName ) // The elements to register for taking 'content'
    {
        // Registration must happen before parse, which copies these keys into the missing-fields
        // list.
        if ( elementName != null ) { valueElements.put( elementName, null ); }
    }

    /** Parses the input stream according to the parameters provided so far. */
    public void parse() throws MetaDataException { parse( new MetaDataContentHandler() ); }

    /**
     * Scans through the XML input-stream preparing to accumulate elements which are of interest. Accumulated values can be later retrieved using {@link #getValue(String)}.
     *
     * @param  contentHandler the sax-handler that will receive the events of this parse operation
     * @throws  MetaDataException  sorry: whatever problems have conspired to give you this message
     */
    public void parse( DefaultHandler contentHandler ) throws MetaDataException
    {
        XMLReader    xmlReader;

        try
        {
            xmlReader = XMLReaderFactory.createXMLReader( "org.apache.xerces.parsers.SAXParser" );
            // With namespaces on, startElement receives the uri and localName that the name
            // matching relies on.
            xmlReader.setFeature( "http://xml.org/sax/features/namespaces", true );
            // External entities and the external DTD are not loaded, so parsing does not fetch
            // anything outside the stream.
            xmlReader.setFeature( "http://xml.org/sax/features/external-general-entities", false );
            xmlReader.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
            xmlReader.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
            xmlReader.setContentHandler( contentHandler );
            // The missing-fields list is rebuilt from the registered names on each parse.
            missingRequiredFields = new ArrayList<String>( valueElements.keySet() );
            missingRequiredFields.addAll( namespaceElements.keySet() );
            // Early stops arrive as EndConditionMetException and are caught first as a normal
            // finish. Its catch must stay ahead of the SAXException catch because it is a subtype.
            // Any other failure is wrapped in MetaDataException.
            xmlReader.parse( in );
        }
        catch ( EndConditionMetException t ) { }
        catch ( SAXException saxe ) { throw new MetaDataException( saxe ); }
        catch ( IOException ioe ) { throw new MetaDataException( ioe ); }
        catch ( Exception e ) { throw new MetaDataException( e ); }
    }

    /**
     * Quickie that gets an element value directly.
     *
     * @param  tagName  the name of the element for which to retrieve its <em>value</em>.
     *
     * @return  the value, null when it hasn't been parsed yet
     */
    public String getValue( String tagName ) { return ( valueElements.get( tagName ) ); }

    /**
     * @return  the missingRequiredFields
     */
    public List<String> getMissingRequiredFields() { return missingRequiredFields; }

    /**
     * Gets the required 'value' or 'namespace' for which this class was parsing elements.
     *
     * @param  elementName  the name of the element for which to get content
     *
     * @return  either {@link #getValue(String)} or <code>null</code> if the value or namespace has not been parsed yet.
     */
    public String getRequiredValue( String elementName )
    {
        // A value takes precedence over a namespace, and blank text counts as absent; for example
        // "  " falls through to the namespace lookup.
        String    value = valueElements.get( elementName );

        if ( ( value != null ) && !value.trim().equals( "" ) ) { return value; }
        else
        {
            value = namespaceElements.get( elementName );
            return ( ( ( value == null ) || value.trim().equals( "" ) ) ? null : value );
        }
    }

    private boolean isElementLimitReached( int elementCount )
    {
        // A limit of zero or less means no limit. With a limit of 3, the third start tag stops the
        // parse before its name is recorded, so only two elements are processed.
        if ( maxElementsToRead > 0 ) { return ( tagsReadSoFar >= maxElementsToRead ); }

        return false;
    }

    /**
     * Determines whether this element is in the list of elements which, once parsed, cause parsing to terminate immediately.
     *
     * @param   elementName  examine
     *
     * @return  true if this element's name is found in the list of elements, which, upon encounter end parsing immediately.
     */
    private boolean isEndMarker( String elementName ) { return ( endMarkers.contains( elementName ) ); }

    //~Inner Classes ===================================================================================================

    /**
     * An 'exception' which is raised. Tells the parser to force completion.
     *
     */
    private class EndConditionMetException extends SAXParseException
    {
        //~Static fields/initializers ==================================================================================

        private static final long	serialVersionUID = 1L;

        //~Constructors ================================================================================================

        /**
         * Creates a EndConditionMetException object.
         *
         * @param  s  the message to throw up
         */
        EndConditionMetException( String s ) { super( s, null ); }
    }

    /**
     * This extension of {@link DefaultHandler} manages parsing through the xml, capturing xml-elements which are either of 'value-interest' or 'namespace-interest' as
     * defined by {@link MetaData#namespaceElements()} and {@link MetaData#valueElements()}
     *
     */
    private class MetaDataContentHandler extends DefaultHandler
    {
        //~Instance Fields =============================================================================================

        private String             elementName = null;
        /**
         * chars is null between an end tag and the next start tag.
         */
        private StringBuffer       chars;

        //~Methods =====================================================================================================

        public void characters( char[] ch, int start, int length ) throws SAXException
        {
            // Text is collected only for the element started most recently. After any end tag
            // elementName is null, so text after a nested child is ignored. Each chunk is trimmed
            // before it is appended, so whitespace at chunk boundaries is not kept.
            if ( valueElements.containsKey( elementName ) ) { chars.append( new String( ch, start, length ).trim() ); }
        }

        @Override
        public void startElement( String uri, String localName, String qName, Attributes attributes ) throws EndConditionMetException
        {
            // The element is counted before the stop test, which is why the limit check uses the
            // new count.
            tagsReadSoFar++;
            chars = new StringBuffer();

            // Stop once every value and namespace has been found, an end marker is met, or the element limit is reached
            if ( ( !valueElements.containsValue( null ) && !namespaceElements.containsValue( null ) ) || isEndMarker( localName ) ||
                     isElementLimitReached( tagsReadSoFar ) )
            {
                // If nothing is registered, neither map holds null, so the first start tag ends
                // the parse. End markers are matched on localName, not on a Key element's Type
                // attribute.
                throw new EndConditionMetException( "An end condition for the parsing process has been fulfilled" );
            }

            // 'Key' elements are identified by their Type attribute
            if ( !localName.equalsIgnoreCase( "Key" ) ) { elementName = localName; }
            else { elementName = attributes.getValue( "Type" ); }

            // A Key element without a Type attribute leaves elementName null, which matches no
            // registered name. An element with no namespace stores "", which counts as found for
            // the stop test but reads back as null.
            if ( namespaceElements.containsKey( elementName ) && ( uri != null ) ) { namespaceElements.put( elementName, uri ); }

            // A field stops being missing once its start tag is seen, even if its text later turns
            // out empty.
            missingRequiredFields.remove( elementName );
        }


        @Override
        public void endElement( String uri, String localName, String qName ) throws EndConditionMetException
        {
            // Only non-empty text is stored. A later occurrence of the same element overwrites an
            // earlier value.
            if ( valueElements.containsKey( elementName ) && ( chars != null ) && ( !chars.toString().equals( "" ) ) )
            {
                valueElements.put( elementName, chars.toString() );
            }

            elementName = null;
            chars = null;

            // Checking here lets the parse stop right after the last value is captured rather than
            // at the next start tag. End markers are not checked here.
            if ( ( !valueElements.containsValue( null ) && !namespaceElements.containsValue( null ) ) || isElementLimitReached( tagsReadSoFar ) )
            {
                throw new EndConditionMetException( "An end condition for the parsing process has been fulfilled" );
            }
        }
    }
}
