package uk.gov.ralvavo.aspire.lts.responder;

import java.io.StringReader;
import java.util.Iterator;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;

/**
 * A <code>ResponseBuilder</code> class for creating an instance of a JDOM
 * <code>Document</code> that represents the results of the an SA 
 * calculation.
 */
public class SACalculationMessageBuilder implements ResponseBuilder
{
   /**
    * A wrapper element around the extracted error response.
    */
   public static final String ROOT_ELEMENT = "SACalculationResult";
   
   /**
    * The Calculation invalid response start tag
    */
   private static final String ERROR_RESPONSE_START_TAG = "<err:ErrorResponse";
   
   /**
    * The data to be included in the JDOM <code>Document</code> object that will
    * be created by this builder.
    */
   private ResponseData responseData;

   /**
    * Create an instance of <code>SACalculationMessageBuilder</code>.
    * @param responseData The data from which the calculation result will be 
    * extracted.
    */
   public SACalculationMessageBuilder(ResponseData responseData)
   {
      if (responseData == null)
         throw new NullPointerException("responseData");
               
      this.responseData = responseData;
   }

   /**
    * {@inheritDoc}
    */
   public void add(ResponseBuilder builder) throws UnsupportedOperationException
   {
      throw new UnsupportedOperationException(
            getClass().getName() + ".add(" + ResponseBuilder.class.getName() + ")");
   }

   /**
    * {@inheritDoc}
    */
   public Document build() throws ResponderException
   {
      Document doc = null;
      // The extracted fragment is wrapped and parsed again, so the document root is always
      // SACalculationResult. Any parse failure becomes a ResponderException carrying the full XML.
      final String resultXML = 
         "<" + ROOT_ELEMENT + ">" + processResult() + "</" + ROOT_ELEMENT + ">";
      
      try
      {
         doc = new SAXBuilder().build(new StringReader(resultXML));
      }
      catch (Exception e)
      {
         throw new ResponderException(
               "Failed to create a JDOM Document from the following " + 
               "XML: " + resultXML, e);
      }
      
      return doc;      
   }

   private String processResult() throws ResponderException
   {
      String saCalculationResult = responseData.getSaCalculationResult();
      
      // Everything from the first "<err:ErrorResponse" to the end of the string is kept.
      int start = saCalculationResult.indexOf(ERROR_RESPONSE_START_TAG);
      
      StringBuffer processedResult = new StringBuffer();
      
      if (start != -1)
      {
         // Drops every "err:" prefix and then the first err namespace declaration. For example,
         // <err:ErrorResponse xmlns:err="..."><err:Error> becomes <ErrorResponse><Error>.
         processedResult.append(saCalculationResult.substring(start).
               replaceAll("err:", "").
               replaceFirst(" xmlns:err=\"http://www.govtalk.gov.uk/CM/errorresponse\"", ""));
      }
      else
      {
         // Input with no error response tag is treated as malformed.
         throw new ResponderException("Unable extract the SA calculation " + 
               "results from the response XML; the response does not " +
               "conform to the expected format.\n" +
               "The following XML snippets is missing from the response: " +
               "\"" + ERROR_RESPONSE_START_TAG + "\"");
      }
         
      return processedResult.toString();
   }

   /**
    * {@inheritDoc}
    */
   public Iterator<ResponseBuilder> getChildren()
   {
      return null;
   }   
}
