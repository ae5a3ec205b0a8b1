package uk.gov.ralvavo.aspire.lts.requestprocessors;

import org.apache.commons.fileupload.FileItem;

import uk.gov.ralvavo.aspire.lts.LTSException;
import uk.gov.ralvavo.aspire.lts.receiver.GovTalkLOBMessageReceiver;
import uk.gov.ralvavo.aspire.lts.spox.GovTalkListener;
import uk.gov.ralvavo.aspire.lts.utils.MessageResponse;
import uk.gov.ralvavo.chris.spox.Listener;
import uk.gov.ralvavo.chris.spox.XMLHandler;

/**
 * Centralized request handling routine for the LTS. selects the appropriate
 * processor to deal with the request.
 * 
 */
public class LTSRequestController {

	
    private static final String PS =
            uk.gov.ralvavo.aspire.lts.utils.Constants.PATH_SEPARATOR;
    private static final String LTS_ROOT =
            uk.gov.ralvavo.aspire.lts.utils.Constants.LTS_ROOT;
    private static final String WS_CONFIG_DIR =
            LTS_ROOT + PS + "resources" + PS + "config" + PS
                    + "NonConfigurable";
    
	private LOBConfigReader lobConfigReader = null;

	/**
	 * A routine to validate submitedFile and pass to the correct handler.
	 * 
	 * @param submittedFile
	 * @param taxYear
	 * @return MessageResponse condensed validation results.
	 * @throws LTSException
	 */
	public MessageResponse routeRequest(FileItem submittedFile,
			String... taxYear) throws LTSException {
		MessageResponse response = new MessageResponse();
		String messageClass;
		String messageNamespace;
		/*
		 * We create a new SPOX Listener and give it to a SPOX XMLHandler. This
		 * will intercept the SPOX callback events for us. We need SPOX to get
		 * the messageClass and the namespace. Also SPOX will tell us if the
		 * file is not XML.
		 */
		try {
			// The listener is created for each request and read only after readXML returns, so it
			// reflects this file alone.
			GovTalkListener govTalkListener = new GovTalkListener();
			XMLHandler spoxHandler = new XMLHandler(
					new Listener[] { govTalkListener });
			// in case a file of the wrong type was loaded, for now we assume
			// that SPOX would
			// throw an exception in each of these cases, catch
			// and present a nice message.
			spoxHandler.readXML(submittedFile.getInputStream());

			// Get MessageClass from the SpoxListener, this is where SPOX runs
			// and returns and will notify us it if has a problem with the file
			// we supplied.
			messageClass = govTalkListener.getMessageClass();

			// Get MessageNamespace from the SpoxListener,
			messageNamespace = govTalkListener.getMessageNamespace();
		} catch (Exception ex) {
			// Any failure while reading, including input that is not XML, is reported as a wrong
			// file type, and the original exception is kept as the cause.
			throw new LTSException(
					"File of wrong type, please select correct file", ex, null,
					null);
		}

		// start loading the configuration information for the LOB
		lobConfigReader = LOBConfigReader.getInstance();
		// Null when the message class has no entry; it is passed on to the receiver unchanged.
		LOBConfigHolder lobConfigHolder = lobConfigReader
				.getLobConfig(messageClass);

		// A null or empty taxYear array counts as no tax year.
		if (taxYear != null && taxYear.length != 0) {
			// With a tax year and an end-of-year LOB, no OM response is set, and the response is
			// returned without one.
			if (lobConfigHolder != null && lobConfigHolder.getEoYInd()) {
				// end of year LOB for now we don't do end of year stuff here
			} else {
				// tax year present but not an end of year LOB
				response.setOMResponse(new GovTalkLOBMessageReceiver()
						.processRequest(submittedFile, messageNamespace,
								messageClass, lobConfigHolder, taxYear));
			}
		} else {
			// no tax year present
			response.setOMResponse(new GovTalkLOBMessageReceiver()
					.processRequest(submittedFile, messageNamespace,
							messageClass, lobConfigHolder));
		}

		return response;
	}

}
