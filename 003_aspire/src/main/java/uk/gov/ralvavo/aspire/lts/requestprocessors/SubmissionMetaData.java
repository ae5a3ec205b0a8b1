/*
 * Tells the MetaData base class which elements to read from an uploaded submission: the envelope
 * element whose namespace is taken, six value elements that RequestProcessor looks up by name, one
 * end-marker element and a limit on how many elements are read.
 */
package uk.gov.ralvavo.aspire.lts.requestprocessors;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import uk.gov.ralvavo.aspire.esps.common.metadata.MetaData;
import uk.gov.ralvavo.aspire.esps.common.metadata.MetaDataException;

public class SubmissionMetaData extends MetaData {

    public SubmissionMetaData(InputStream in) throws MetaDataException {
        super(in);
    }

    /** {@inheritDoc} */
    @Override
    public List<String> namespaceElements() {
        // IRenvelope is listed here rather than among the values, and RequestProcessor reads
        // getValue("IRenvelope") as the submission's namespace URI.
        List<String> elements = new ArrayList<String>(1);
        elements.add("IRenvelope");
        return elements;
    }

    /** {@inheritDoc} */
    @Override
    public List<String> valueElements() {
        // Each name is one RequestProcessor passes to getValue; an element that is not found
        // returns null there, and the code takes that as a missing Timestamp or IRmark.
        List<String> elements = new ArrayList<String>(3);
        elements.add("Class");
        elements.add("CorrelationID");
        elements.add("TransactionID");
        elements.add("Timestamp");
        elements.add("IRmark");
        elements.add("UTR");
        return elements;
    }

    /** {@inheritDoc} */
    @Override
    public List<String> endMarkerElements() {
        List<String> endMarkers = new ArrayList<String>(1);
        // CompressedPart is the one element named as an end marker for the base class.
        endMarkers.add("CompressedPart");
        return endMarkers;
    }

    /** {@inheritDoc} */
    @Override
    public int maxElementLimit() {
        // The limit comes from the shared Constants.MAX_TAGS_TO_READ value.
        return Constants.MAX_TAGS_TO_READ;
    }
}
