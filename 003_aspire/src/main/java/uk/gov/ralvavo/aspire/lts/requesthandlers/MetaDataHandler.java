/*
 * Pulls metadata values out of the original, unmodified payload by streaming it through a
 * SpoxConfigListener configured from the request's "xpathsMap" and "ValNamespaceElement"
 * properties. When the config also has "multiXpathsMap", the listener is built with that map too.
 * The listener's results map is returned.
 */
package uk.gov.ralvavo.aspire.lts.requesthandlers;

import java.util.Map;
import java.util.Properties;

import uk.gov.ralvavo.aspire.lts.model.LTSRequest;
import uk.gov.ralvavo.aspire.lts.spox.SpoxConfigListener;
import uk.gov.ralvavo.chris.spox.Listener;
import uk.gov.ralvavo.chris.spox.XMLHandler;

public class MetaDataHandler extends AbstractMetaDataHandler {

	/* (non-Javadoc)
	 * @see uk.gov.ralvavo.aspire.lts.requesthandlers.AbstractMetaDataHandler#getMetaData(uk.gov.ralvavo.aspire.lts.model.LTSRequest)
	 */
	@Override
	protected Map<String, String> getMetaData(LTSRequest request) {
		Properties props = request.getConfig();
		Map<String, String> xpaths = (Map<String, String>) 
									 props.get("xpathsMap");
		
		SpoxConfigListener listener;

        // Only the presence of the "multiXpathsMap" entry is checked; its contents are not
        // inspected.
        if(haveMultiPaths(props)){
        	Map<String,String> multiXpaths = (Map<String, String>) props.get("multiXpathsMap");
        	listener = SpoxConfigListener.getInstance(request.getMessageType(), xpaths,
					multiXpaths, props.getProperty("ValNamespaceElement"));
        }else{
		  listener = SpoxConfigListener.getInstance(request.getMessageType(), xpaths, 
						props.getProperty("ValNamespaceElement"));
        }

		XMLHandler xmlHandler = new XMLHandler(new Listener[]{listener});
		// The listener gathers values while the XML is read, so getResults is only meaningful
		// after readXML returns.
		xmlHandler.readXML(request.getOriginalPayloadInputStream());
		return listener.getResults();		
	}

    private boolean haveMultiPaths(Properties props) {
        if(props.get("multiXpathsMap") != null){
            return true;
        }

        return false;
    }
}
