/*
 * Screens charity claim submissions and attaches stored download errors to the response.
 * handleRequest runs two independent checks in order: a claim-number check for single claims, then
 * a count of donation entries harvested from the payload by XPath. Each failing check loads a
 * numbered error file from the Static directory through performStaticErrorRetrieval. The result is
 * false if either check reports a failure.
 */
package uk.gov.ralvavo.aspire.lts.requesthandlers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.axiom.om.OMNode;

import uk.gov.ralvavo.aspire.lts.LTSSystemException;
import uk.gov.ralvavo.aspire.lts.model.LTSRequest;
import uk.gov.ralvavo.aspire.lts.model.LTSResponse;
import uk.gov.ralvavo.aspire.lts.utils.Constants;
import uk.gov.ralvavo.aspire.lts.utils.OMElementUtils;
import uk.gov.ralvavo.aspire.lts.xmlparsing.IXmlHarvester;
import uk.gov.ralvavo.aspire.lts.xmlparsing.IXmlParser;
import uk.gov.ralvavo.aspire.lts.xmlparsing.XmlHarvester;
import uk.gov.ralvavo.aspire.lts.xmlparsing.XmlParserStax;
import uk.gov.ralvavo.aspire.lts.xmlparsing.XmlPath;

public class CharityDownloadHandler extends HandlerChain 
{
	private final static String MESSAGE_CLASS = "MessageClass";
	private final static String CLAIM_NO = "ClaimNo";
	private final static String SINGLE_CLAIM_MESSAGE_CLASS = "HMRC-CHAR-CLM";
	private final static String DONATION_COUNT = "DonationsCount";
	private final static String DONATION_XPATH = "/env:GovTalkMessage/env:Body/r68:IRenvelope/r68:R68/r68:Claim/r68:Repayment/r68:GAD.count()";
	/**
	 * Only counts strictly above this limit fail: 500000 donations pass, and 500001 adds error
	 * 7058.
	 */
	public final static int DONATION_LIMIT = 500000;	
	@Override
	protected boolean handleRequest(LTSRequest request, LTSResponse response)
			throws Exception 
	{
		String claimNo = request.getMetaData().get(CLAIM_NO) ;
		Boolean charityRefStatusFlag = true;
		Boolean donationCountstatusFlag = true;
		Boolean returnStatusFlag = true;
		String errorNum = "";
		// Applies only when MessageClass matches HMRC-CHAR-CLM ignoring case and ClaimNo is
		// present and begins with 7020; for example, ClaimNo 70201234 under that class loads
		// 7020.xml.
		if (SINGLE_CLAIM_MESSAGE_CLASS.equalsIgnoreCase(request.getMetaData().get(MESSAGE_CLASS)) && claimNo != null&& claimNo.startsWith("7020")) 
		{
			errorNum = "7020";
			charityRefStatusFlag = performStaticErrorRetrieval(request, response, errorNum);
		}
		 // The donation count runs for every message, whether or not the claim-number check above
		 // failed.
		 int donationCount = performDonationCount(request);
		  if(donationCount>DONATION_LIMIT){
			  errorNum = "7058";
			  donationCountstatusFlag = performStaticErrorRetrieval(request, response, errorNum);}
		  if((charityRefStatusFlag.booleanValue()== false)|| (donationCountstatusFlag.booleanValue()== false)){
			  returnStatusFlag = false;
		  }
		
		return returnStatusFlag; 
	}
	private int performDonationCount(LTSRequest request)
	  {
		 IXmlParser parser = new XmlParserStax();
		 Map<String, String> namespaceMap = new HashMap<String, String>();
		 namespaceMap.put("env", "http://www.govtalk.gov.uk/CM/envelope");
		 namespaceMap.put("r68", "http://www.govtalk.gov.uk/taxation/charities/r68/1");
		Map<XmlPath, String> harvestMap = new HashMap<XmlPath, String>();
	    // The path ends in count(), and the harvested result is stored under the DonationsCount
	    // key.
	    harvestMap.put(new XmlPath(DONATION_XPATH, namespaceMap),DONATION_COUNT);		
		 IXmlHarvester xmlHarvester = new XmlHarvester(harvestMap);
		// The IXmlHarvester is passed to the parsers parse method
		parser.parse(request.getPayloadInputStream(), xmlHarvester);
		Map<String, String> data = xmlHarvester.getHarvestedData();
		// No harvested value means zero donations; a value that is not an integer makes
		// Integer.valueOf throw NumberFormatException.
		if(data.get(DONATION_COUNT) != null){
		return Integer.valueOf(data.get(DONATION_COUNT));
	   }
		return 0;
	  }
		
	  private boolean performStaticErrorRetrieval(LTSRequest request, LTSResponse response,String errorNum) 
	  {
		String staticFileDirectory = request.getAttribute("Static");
		File staticFile = new File(staticFileDirectory+Constants.PATH_SEPARATOR+errorNum+".xml");
		// With no error file, nothing is added, and the result is false only if the response
		// already holds an error from an earlier step.
		if(!staticFile.exists())
		{
			return haveWePassed(response.getErrors());
		}
		try {
			BufferedInputStream bis = new BufferedInputStream(new FileInputStream(staticFile));
			OMNode node = OMElementUtils.getOMNode(bis);
			// The error is added under the key download, whichever error number was loaded.
			response.addError("download", node);
			return false;
		} catch (Exception e) {
			throw new LTSSystemException(e);
		} 
	}
	
	private boolean haveWePassed(Map<String,OMNode> errors){
		if (errors.isEmpty()){
			return true;
		}
		return false;
	}
}
