package uk.gov.ralvavo.aspire.lts.responder;

import java.io.StringReader;
import java.util.Iterator;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;

/**
 * A <code>ResponseBuilder</code> class for creating an instance of a JDOM
 * <code>Document</code> that represents the results of the validation that 
 * will be returned to the caller.
 */
public class ValidationMessageBuilder implements ResponseBuilder
{
   /**
    * The <code>ROOT_ELEMENT</code> for the validation result.
    */
   public static final String ROOT_ELEMENT = "ValidationResult";

   /**
    * Written as an empty element when no error response is present.
    */
   public static final String SUCCESS_RESPONSE_ELEMENT = "SuccessResponse";

   /**
    * The Validation invalid response start tag
    */
   private static final String ERROR_RESPONSE_START_TAG = "<err:ErrorResponse";
   
   /**
    * The validation error response end tag
    */
   private static final String ERROR_RESPONSE_END_TAG = "</err:ErrorResponse>";

   /**
    * The Validation error count start tag
    */
   private static final String ERROR_COUNT_START_TAG = "<rim:ErrorCount";

   /**
    * The Validation error count end tag
    */
   private static final String ERROR_COUNT_END_TAG = "</rim:ErrorCount>";
   
   /**
    * The data to be included in the JDOM <code>Document</code> object that will
    * be created by this builder.
    */
   private ResponseData responseData;

   /**
    * Create an instance of <code>ValidationMessageBuilder</code>.
    * @param responseData The data from which the validation result will be 
    * extracted.
    */
   public ValidationMessageBuilder(ResponseData responseData)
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
      // The extracted content is wrapped in ValidationResult and parsed again. Any parse failure
      // becomes a ResponderException carrying the full XML.
      final String resultXML = 
         "<" + ROOT_ELEMENT + ">" + processValidationResult() + "</" + ROOT_ELEMENT + ">";
      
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

   private String processValidationResult() throws ResponderException
   {
      String validationResult = responseData.getValidationResult();
      
      int start = validationResult.indexOf(ERROR_RESPONSE_START_TAG);
      // The substring runs to just past the first closing tag, so it keeps that tag.
      int end = validationResult.indexOf(ERROR_RESPONSE_END_TAG);
      
      StringBuffer processedResult = new StringBuffer();
      
      if (start != -1 && end != -1)
      {
         // Removes every "err:" and "val:" prefix and the first err namespace declaration.
         processedResult.append(validationResult.substring(start, end + ERROR_RESPONSE_END_TAG.length()).
               replaceAll("err:", "").
               replaceAll("val:", "").
               replaceFirst(" xmlns:err=\"http://www.govtalk.gov.uk/CM/errorresponse\"", ""));
               
               
         // ErrorCount is looked for only after an error response is found. It is appended after
         // the error response regardless of where it appears in the input.
         start = validationResult.indexOf(ERROR_COUNT_START_TAG);
         end = validationResult.indexOf(ERROR_COUNT_END_TAG);
         
         if (start != -1 && end != -1)
         {
            processedResult.append(validationResult.substring(start, end + ERROR_COUNT_END_TAG.length()).
                  replaceAll("rim:", "").
                  replaceFirst(" xmlns:rim=\"http://www.govtalk.gov.uk/taxation/common/validation-MIS/1\"", ""));
         }
         else
         {
            // An error response without an error count is treated as malformed.
            throw new ResponderException("Unable extract the validation results " + 
                  "from the response XML; the validation response does not " + 
                  "conform to the expected format. One or more of the following " +
                  "expected XML snippets are missing from the validation response: " +
                  "\"" + ERROR_RESPONSE_START_TAG + "\", " +
                  "\"" + ERROR_RESPONSE_END_TAG + "\", " +
                  "\"" + ERROR_COUNT_START_TAG  + "\", " +
                  "\"" + ERROR_COUNT_END_TAG + "\".");
         }
      }
      else if (start != -1)
      {
         // An error response that is not closed is malformed too.
         throw new ResponderException("Unable extract the validation results from the response XML; " +
               "\"" + ERROR_RESPONSE_END_TAG + "\" is missing from the validation response.");
      }
      else
      {
         // No error response so success
         processedResult.append('<').append(SUCCESS_RESPONSE_ELEMENT).append(" />");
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
