/*
 * Signals a SPOX parsing failure that can carry the xpath at fault. DecompressionDataListener
 * throws it, with a null message, when a second compressed element is found.
 */
package uk.gov.ralvavo.aspire.lts.spox;

import uk.gov.ralvavo.chris.spox.SPOXException;

/**
 * A subclass of the parsing exception that allows the xPath
 * that caused the exception to be handled
 */
public class MultipleCompressedElementsException extends SPOXException {

    private static final long serialVersionUID = 1L;
    /**
     * Stays null unless a constructor that takes an xpath sets it, so getXPath can return null.
     */
    protected String xpath = null;


    public MultipleCompressedElementsException(String message, Throwable cause, String xpath) {
        super(message, cause);
        this.xpath = xpath;
    }


    public MultipleCompressedElementsException(String message, Throwable cause) {
        super(message, cause);
    }


    public MultipleCompressedElementsException(String message, String xpath) {
        super(message);
        this.xpath = xpath;
    }


    public MultipleCompressedElementsException(String message) {
        super(message);
    }


    public MultipleCompressedElementsException() {
        super(null);
    }


    public String getXPath() {
        return this.xpath;
    }
}
