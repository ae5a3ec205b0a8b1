package uk.gov.ralvavo.aspire.lts.spox;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import uk.gov.ralvavo.aspire.esps.lts.logger.LoggerFactory;
import uk.gov.ralvavo.aspire.lts.LTSSystemException;
import uk.gov.ralvavo.chris.spox.SPOXException;
import uk.gov.ralvavo.chris.spox.xml.Attribute;
import uk.gov.ralvavo.chris.utils.decompression.GZipOutputStream;
import uk.gov.ralvavo.chris.utils.decompression.InflaterOutputStream;
import uk.gov.ralvavo.chris.utils.decompression.ZipOutputStream;
import uk.gov.ralvavo.chris.utils.encoding.base64.Base64;
import uk.gov.ralvavo.chris.utils.xml.XMLBuilder;

/**
 * This class should be registered and bound to an xpath that could
 * contain possibly compressed data (zip or gzip). If compression is
 * identifed by the compression attribute specified in the xml then
 * decompression will be applied.
 */
@SuppressWarnings({ "squid:S1200" })
public class DecompressionDataListener extends DefaultListener {

    /**
     * The gzip variable for mapping the attribute gzip to an
     * Decompression Handler utility
     */
    public static final String GZIP = "gzip";

    /**
     * The zip variable for mapping the attribute zip to an
     * Decompression Handler utility
     */
    public static final String ZIP = "zip";

    /**
     * The default configuration object for how to decompress
     * a messages...
     */
    public static final String DEFAULT_COMPRESSION_TYPE = GZIP;

    // Copies everything outside the compressed element to plainOut as XML; it is set to null once
    // the document has finished.
    protected XMLBuilder builder;
    protected boolean insideXPath;
    protected String compressedElementXpath;

    // Counts matches of compressedElementXpath; the second match throws, so the count never goes
    // past 2.
    private byte compressedElementCount = 0;

    protected String compressionTypeAttributeName;
    protected String compressionType;

    // Built on the first compressed chunk and then reused: Base64 decoding feeds a 1024-byte
    // buffer, which feeds zip or gzip inflation into plainOut.
    protected OutputStream decompressingOut;
    private InflaterOutputStream inflaterOutputStream;
    protected OutputStream plainOut;

    /**
    * Constructor that takes the outputstream to write decompressed data to,
    * the single compressed element found in the xpath of the  message
    * and the attribute name the compression type is held in.
    * @param plainText OutputStream to write raw(uncompressed) data to.
    * @param compressedElementXPath single compressed element that must be found in the message.
    * @param compressionTypeAttributeName attribute found on the xpath element
    *       determining the compression.
    *
    **/
    public DecompressionDataListener(OutputStream plainText, String compressedElementXPath,
            String compressionTypeAttributeName) {

        // Null arguments are rejected before any state is set.
        if(plainText == null) {
            throw new NullPointerException("plainOutputStream");
        }

        if(compressedElementXPath == null) {
            throw new NullPointerException("compressedElementXPath");
        }

        if(compressionTypeAttributeName == null) {
            throw new NullPointerException("compressionTypeAttributeName");
        }

        try {
            this.plainOut = plainText;
            this.compressedElementXpath = compressedElementXPath;
            this.compressionTypeAttributeName = compressionTypeAttributeName;
            // The builder writes to the same stream as the inflater, so the XML around the
            // compressed element and the inflated content end up in one output.
            builder = new XMLBuilder(true, this.plainOut);
        } catch(XMLBuilder.XMLBuilderException e) {
            throw new SPOXException("Could not intialise a XMLBuilder used for decompression", e);
        }
    }

    /**
     * Event handler invoked by the parser for character data occurring between
     * the start and end of an element. Overrides the default listener.
     *
     * @param data The character data contained in the document
     * @param size The number of characters starting from first element that should be captured
     * @throws SPOXException containing XMLBuilderException
     */
    public void characterDataFound(char[] data, int size) throws SPOXException {

        // Text outside the compressed element is copied as XML text. Text inside it is treated as
        // encoded compressed payload.
        if(!insideXPath) {
            try {
                builder.writeText(new String(data, 0, size));
            } catch(XMLBuilder.XMLBuilderException e) {
                throw new SPOXException("Could not capture text data", e);
            }
        } else {
            try {
                // Before the first chunk, the builder output written so far is pushed to plainOut
                // so that it comes ahead of the decompressed bytes.
                if(decompressingOut == null) {
                    builder.writeText("");
                    builder.flush();
                }
                processCompressedData(data, size);

            } catch(Exception e) {
                throw new SPOXException("Could not process compressed data", e);
            }
        }
    }


    /**
     * Process the compressed data being passed in. If the compression type has been discovered then the decompression
     * method should be delegated to,
     *
     * @param data character data to be decomressed.
     * @param size the size of the data to dbe decompressed.
     */
    protected void processCompressedData(char[] data, int size) {
        // A null chunk is ignored.
        if (data == null) {
            return;
        }
        try {
            if(decompressingOut == null) {
                // If the attribute holding the compression details could not be read...
                if(compressionType == null) {

                    // If the compression type attribute is not present
                    // fall back to the default compression type
                    LoggerFactory.getAuditLogger().writeLog("Using default decompression type (gzip), because" +
                            " no compression type attribute has been specified in the configuration.");
                    compressionType = DEFAULT_COMPRESSION_TYPE;
                }
                // The match ignores case, so "ZIP" and "Gzip" are accepted; any other value is
                // audit-logged and throws LTSSystemException.
                if (ZIP.equalsIgnoreCase(compressionType)) {
                    inflaterOutputStream = new ZipOutputStream(plainOut);
                } else if (GZIP.equalsIgnoreCase(compressionType)) {
                    inflaterOutputStream = new GZipOutputStream(plainOut);
                } else {

                    LoggerFactory.getAuditLogger().writeLog("The Compression type is not recognised : " + compressionType);

                    // If the type is not recognised throw a runtime exception...
                    throw new LTSSystemException("Failure to process the compressed file.");
                }

                // Order matters: the Base64 stream wraps the buffer, so writes are decoded before
                // they are buffered and inflated.
                this.decompressingOut = new BufferedOutputStream(this.inflaterOutputStream, 1024);
                this.decompressingOut = new Base64.OutputStream(decompressingOut, Base64.DECODE);
            }

            // Only the first size entries of the chunk are written.
            this.decompressingOut.write(new String(data).getBytes(), 0, size);

        } catch(java.io.IOException ie) {
            throw new SPOXException("IO Exception occured while writing decompressed data ", ie);
        }
    }


    /**
     * Ends the XML document and flushes and closes the decompressing
     * stream if one has been opened.
     *
     * @throws SPOXException containing XMLBuilderException
     */
    public void documentFinished() throws SPOXException {
        try {
            // The document end is written before the decompressing chain is flushed and closed. If
            // no compressed text was seen, there is no chain to close.
            builder.endDocument();
            builder = null;
            if(decompressingOut != null) {
                decompressingOut.flush();
                decompressingOut.close();
                decompressingOut = null;
            }
        } catch(XMLBuilder.XMLBuilderException e) {
            throw new SPOXException("Could not end the XML document", e);
        } catch(IOException ie) {
            throw new SPOXException("Could not close the streams", ie);
        }
    }


    /**
     * Writes the end tag when outside the compressed xpath, otherwise
     * flushes the decompressing stream.
     * 
     * @param name the name of the element
     * @throws SPOXException containing XMLBuilderException
     */
    public void endElementFound(String name) throws SPOXException {
        try {
            // End tags inside the compressed element are not echoed; the decompressing chain, if
            // any text opened it, is flushed instead.
            if(!insideXPath) {
                builder.writeEndElement();
            } else if(this.decompressingOut != null) {
                this.decompressingOut.flush();
            }

        } catch(Exception e) {
            throw new SPOXException("Could not end the element within the form", e);
        }
    }


    /**
     * Returns the single compressed element xpath.
     */
    public String[] getXPaths() throws SPOXException {
        return new String[] { compressedElementXpath };
    }


    /**
     *
     * @param name the name of the element
     * @param attributes list of the attributes
     * @throws SPOXException containing XMLBuilderException
     */
    public void startElementFound(String name, Attribute... attributes) throws SPOXException {
        if(!insideXPath) {
            try {
                builder.writeStartElement(name);
                // Attributes are copied in the order the parser supplies them.
                for(int x = 0; x < attributes.length; x++) {
                    builder.writeAttribute(attributes[x].getName(), attributes[x].getValue());
                }
            } catch(XMLBuilder.XMLBuilderException e) {
                throw new SPOXException("Could not end the element with XMLBuilder", e);
            }
        } else {
            // If inside a compressedXpath look for the compressionTypeAttribute
            // and attempt to read the value
            if((attributes != null) && (this.compressionTypeAttributeName != null)) {
                for(Attribute currAttribute : attributes) {
                    if(this.compressionTypeAttributeName.equals(currAttribute.getName())) {
                        compressionType = currAttribute.getValue();
                    }
                }
            }
        }
    }

    
    /** 
    * This method sets the insideXPath boolean to false, then flushes the decompressing stream.
    * @throws SPOXException
    */
    public void xpathFinished() throws SPOXException {
        // Once the method xPath body has been accessed set the
        // insideXPath once again to false so we can allow the
        // writing of the xml.
        this.insideXPath = false;

        // This only flushes; the chain stays open until documentFinished, so a later chunk would
        // keep using it.
        if(this.decompressingOut != null) {
            try {
                this.decompressingOut.flush();
            } catch(java.io.IOException ioe) {
                throw new SPOXException("Could not write the decompressed data ", ioe);
            }
        }
    }


    /** 
    * Here the insideXpath boolean set to true after writting the data into the xml 
    * if the xPath equals the compressedElementXpath.
    *
    * @param xPath the string value of the xPath
    * @throws SPOXException
    */
    public void xpathFound(String xPath) throws SPOXException {
        if(xPath.equals(compressedElementXpath)) {
            try {
                // The builder is flushed before the switch so that all XML preceding the
                // compressed element reaches plainOut before any decompressed bytes.
                builder.flush();
            } catch(XMLBuilder.XMLBuilderException e) {
                throw new SPOXException("Could not write the data before decompression ", e);
            }
            this.insideXPath = true;

            // The counter is raised only after insideXPath is set. A second match throws with a
            // null message and carries the xpath.
            compressedElementCount++;
            if (compressedElementCount > 1) {
                throw new MultipleCompressedElementsException(null, xPath);
            }
        }
    }


    /** 
    * Return whether the content was compressed or not.
    * @return true if the compressed element xpath has been found, otherwise false.
    */
    public boolean getCompressedSubmissionFlag() {
        // True once the compressed element has been found, even if it held no data.
        return compressedElementCount > 0;
    }
}
