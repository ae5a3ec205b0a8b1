/*
 * Pulls VAT return details out of a streamed IRenvelope document into string fields that are read
 * back through getters. startElementFound splits each name into prefix and local name, records
 * namespace declarations and any xsi:schemaLocation, and takes the message namespace and prefix
 * from the IRenvelope element. endElementFound stores the text gathered by characterDataFound,
 * which each start element resets. Apart from GatewayTimestamp, values are only stored once the
 * IRenvelope namespace is known. A Key element typed VATRegNo sets a marker so that a later
 * element's text becomes the trader registration number.
 */
package uk.gov.ralvavo.aspire.lts.spox;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.StringTokenizer;

import uk.gov.ralvavo.chris.spox.Listener;
import uk.gov.ralvavo.chris.spox.SPOXException;
import uk.gov.ralvavo.chris.spox.XMLHandler;
import uk.gov.ralvavo.chris.spox.xml.Attribute;

public class VATListener extends DefaultListener{

    private String periodID;
    private String periodStart;
    private String periodEnd;
    private String defaultCurrency;
    private String netVAT;
    private String netECSupplies;
    private String totalVAT;
    private String vatReclaimedOnInputs;
    private String aasBalancingPayment;
    private String messageNamespace;
    private String messagePrefix;
	private String traderVRN;
	private String schemaLocation;
	private String gatewayTimestamp;
	private String schemaVersion;
    /**
     * Accumulates prefix to URI pairs from every element; getNameSpaceMap hands out this same map.
     */
    private HashMap<String,String> namespaceMap = new HashMap<String,String>();

    private static final String IRENVELOPE_NODE = "IRenvelope";
    private static final String VAT_PERIOD_ID = "PeriodID";
    private static final String VAT_PERIOD_START = "PeriodStart";
    private static final String VAT_PERIOD_END = "PeriodEnd";
    private static final String VAT_CURRENCY_CODE = "DefaultCurrency";
    private static final String VAT_NETVAT = "NetVAT";
    private static final String VAT_NETECSUPPLIES = "NetECSupplies";
    private static final String VAT_TOTALVAT = "TotalVAT";
    private static final String VAT_VATRECLAIMED = "VATReclaimedOnInputs";
    private static final String VAT_AASBALANCE = "AASBalancingPayment";
    private static final String VAT_VRN = "VATRegNo";
    private static final String SCHEMA_LOCATION = "schemaLocation" ;
    private static final String GATEWAY_TIMESTAMP = "GatewayTimestamp" ;
    private static final String SCHEMA_VERSION = "SchemaVersion" ;



    private StringBuffer data;

    /**
     * Fields start empty rather than null so callers can read them when nothing matched;
     * messageNamespace alone starts null because it gates storing the return fields.
     */
    public VATListener(){
        periodID = "";
        periodStart = "";
        periodEnd = "";
        defaultCurrency = "";
        netVAT = "";
        netECSupplies = "";
        totalVAT  = "";
        vatReclaimedOnInputs = "";
        aasBalancingPayment = "";
        messageNamespace = null;
        messagePrefix = "";
		traderVRN ="";
		schemaLocation="";
		gatewayTimestamp = "";
		schemaVersion = "";
    }

    public void startElementFound(String name, Attribute... attributes) throws SPOXException {
        data = new StringBuffer();

        String elementPrefix = null;
        String elementName = null;

        StringTokenizer t = new StringTokenizer(name, ":");

        if (t.countTokens() == 2 ) {
            elementPrefix = t.nextToken();
            elementName = t.nextToken();
        }
        else {
            elementName = name;
        }

        for (Attribute attribute : attributes) {
        // Matches any name containing xmlns:, so xmlns:vat gives prefix vat.
        if (attribute.getName().indexOf("xmlns:") != -1){
            int colonPosition = attribute.getName().indexOf(':');
            String prefix = attribute.getName().substring(colonPosition+1, attribute.getName().length());
            namespaceMap.put(prefix, attribute.getValue());
            }
        else if (attribute.getName().indexOf("xsi:") != -1){
            int colonPosition = attribute.getName().indexOf(':');
			            String prefix = attribute.getName().substring(colonPosition+1, attribute.getName().length());
			            if (prefix.contentEquals(SCHEMA_LOCATION))
			            	{
			            		schemaLocation = attribute.getValue();
			            	}
            }
        }

        if (elementName.equals(IRENVELOPE_NODE)) {
            // A prefixed envelope takes its URI from namespaceMap, so the declaration must appear
            // on the envelope or an earlier element; an unprefixed one uses its own xmlns value
            // and leaves the prefix empty.
            if (elementPrefix != null) {
                messageNamespace = namespaceMap.get(elementPrefix);
                messagePrefix = elementPrefix;
            }
            else {

                for (Attribute attribute : attributes) {
                    if ("xmlns".equals(attribute.getName())) {
                        messageNamespace = attribute.getValue();
                        messagePrefix  = "";
                    }
                }
            }
        }
                
        	if ((messageNamespace != null)) {
        		 // "VRN" is a marker, not a number; the final else in endElementFound replaces it
        		 // with the text of the next end element that matches none of the named fields.
        		 if (elementName.contentEquals("Key")) {
        			for (Attribute attribute : attributes) {
                      if (attribute.getName().equals("Type")) {
                   		 if(attribute.getValue().equals(VAT_VRN)){
                   			 traderVRN = "VRN";
                   		 }
                      }
                   }
        				
        		 }
        	}

    }

    	public void endElementFound(String name) throws SPOXException {

        String elementName = name;
        if(elementName.indexOf(':') != -1 ) {
            elementName = elementName.substring(elementName.indexOf(':') + 1, elementName.length() );
        }

		// Stored whatever the namespace state, so a timestamp that appears before the envelope is
		// kept.
		if (elementName.equals(GATEWAY_TIMESTAMP))
			{
				gatewayTimestamp = data.toString();
			}	


        if (messageNamespace != null) {
			
			if (elementName.equals(SCHEMA_VERSION))
				{
					// The fixed value 1.0 is recorded whenever a SchemaVersion element ends; its
					// text is not read.
					schemaVersion = "1.0";
				}
			else
			if (elementName.equals(VAT_PERIOD_ID)) {
                periodID = data.toString();
	        }
		    else if (elementName.equals(VAT_PERIOD_START)) {
		        periodStart = data.toString();
		    }
		    else if (elementName.equals(VAT_PERIOD_END)) {
		        periodEnd = data.toString();
		    }
		    else if (elementName.equals(VAT_CURRENCY_CODE)) {
		        defaultCurrency = data.toString();
		    }
		    else if (elementName.equals(VAT_NETVAT)) {
		            netVAT = data.toString();
		    }
		    else if (elementName.equals(VAT_NETECSUPPLIES)) {
		            netECSupplies = data.toString();
		    }
		    else if (elementName.equals(VAT_TOTALVAT)) {
		            totalVAT = data.toString();
		    }
		    else if (elementName.equals(VAT_VATRECLAIMED)) {
		        vatReclaimedOnInputs = data.toString();
		    }
		    else if (elementName.equals(VAT_AASBALANCE)) {
		        aasBalancingPayment = data.toString();
		    } else if (traderVRN.equals("VRN"))
		    	traderVRN = data.toString();
        }
    }

    /**
     * Registers the same single path as the SOAP and validation listeners in this package.
     */
    public String[] getXPaths() throws SPOXException {

        return new String[]{"Errors/Error"};
    }

    /**
     * data is only created in startElementFound, so character data must follow a start element.
     */
    public void characterDataFound(char[] data, int length) throws SPOXException {
        this.data.append(data, 0, length);
    }

    public String getMessageNamespace(){
        return messageNamespace;
    }

    public String getperiodID() {
        return periodID;
    }

    public String getPeriodStart() {
        return periodStart;
    }

    public String getPeriodEnd() {
        return periodEnd;
    }

    public String getDefaultCurrency() {
        return defaultCurrency;
    }

    public String getNetVAT() {
        return netVAT;
    }

    public String getNetECSupplies() {
        return netECSupplies;
    }

    public String getTotalVAT() {
        return totalVAT;
    }

    public String getVatReclaimedOnInputs() {
        return vatReclaimedOnInputs;
    }

    public String getAasBalancingPayment() {
        return aasBalancingPayment;
    }
    
    public String getTraderVRN (){
    	return traderVRN;
    }
    public String getGatewayTimestamp ()
    {
    	return gatewayTimestamp;
    }

    public String getSchemaVersion ()
    {
    	return schemaVersion;
    }

	public String getSchemaLocation (){
		return schemaLocation;
	}
    public HashMap<String, String> getNameSpaceMap(){
		return namespaceMap;
	}

    public String getMessagePrefix(){
		return messagePrefix;
	}
    
    /**
     * Manual entry point that runs this listener alone through XMLHandler over a fixed local file
     * and prints the stack trace of any exception; the parsed values are not printed.
     */
    public static void main(String[] args) {
        try
        {
            VATListener vatListener = new VATListener();
            XMLHandler handler = new XMLHandler(new Listener[]{vatListener});

            handler.readXML(new FileInputStream(new File("c:\\testuser\\vat\\HMRC-VAT-v0-91-20090219\\VATDeclarationRequest-testCases\\AASBALANCINGPAYMENT.0.02.xml")));
        } 
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
