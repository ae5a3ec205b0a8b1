package uk.gov.ralvavo.aspire.lts.requesthandlers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;

import uk.gov.ralvavo.aspire.lts.LTSSystemException;
import uk.gov.ralvavo.aspire.lts.model.LTSRequest;
import uk.gov.ralvavo.aspire.lts.model.LTSResponse;

/**
 * Base for handlers that fill a request's metadata from getMetaData() and add a gateway timestamp
 * and a correlation id before storing it on the request.
 */
public abstract class AbstractMetaDataHandler extends HandlerChain{
	
	//This abstract Class determines and sets all the ESPS values into the request including MessageClass & MessageQualifier.
	protected boolean handleRequest(LTSRequest ltsRequest,LTSResponse ltsResponse){
		// The returned map must be non-null and writable, because values are put into it below.
		Map<String, String> metaData = getMetaData(ltsRequest);
		if (metaData == null){
			throw new LTSSystemException("Cannot load metadata for incoming message. Message Type = " + ltsRequest.getMessageType());
		}
		//set the default values into the metaData
		metaData.put("GatewayTimestamp",getGatewayTimestamp());
		//Check to validate if CorrelationID already exists in the header under "CorrelationID" if not add a random.
		String correlationID = metaData.get("CorrelationID");
		// A missing, empty or whitespace-only CorrelationID is replaced; any other value is kept
		// as sent.
		if(correlationID == null || correlationID.trim().length()==0)
		{
			metaData.put("CorrelationID", getRandomNumber());
		}
		ltsRequest.setMetaData(metaData);
		return true;
	}

	protected abstract Map<String,String> getMetaData(LTSRequest ltsRequest);
	
	private final String getGatewayTimestamp(){
		// Local time with milliseconds and no zone offset, e.g. T09:05:03.007 after the yyyy-MM-dd
		// date.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
		return sdf.format(new Date());
	}
	private final String getRandomNumber()
	{
		Random random = new Random();
        long value=  Math.abs(random.nextLong());
        return value+"";
	}
	
	
	
}
