package uk.gov.ralvavo.aspire.lts.responder;

/**
 * A factory class used to create the correct <code>ResponseBuilder</code> 
 * instances based upon the data contained in a <code>ResponseData</code>
 * instance.
 */
public class ResponseBuilderFactory
{
   /**
    * The name of the root element to use for the message.
    */
   public static final String ROOT_ELEMENT = "Root";

   /**
    * With an envelope the tree is Root, then Envelope, then its sections. Without one the sections
    * sit directly under Root. The section order is always IRMarkDetails, then ValidationResult,
    * then SACalculationResult.
    */
   public static ResponseBuilder createBuilder(ResponseData responseData)
   {  
      // Create the ResponseBuilder object to return to the caller
      ResponseBuilder currBuilder = null;
      ResponseBuilder envelope = null;
      ResponseBuilder root = null;
         
      if (responseData == null)
         throw new NullPointerException("responseData");
               
      if (responseData.isEnvelopeRequired())
      {
         envelope = new EnvelopeBuilder(responseData);
         root = new CompositeBuilder(ROOT_ELEMENT);
         // Sections are attached to the envelope later, which is fine because children are only
         // read when build runs.
         root.add(envelope);
      }
      
      if (responseData.isValidationStatus())
      {
         currBuilder = new IRMarkMessageBuilder(responseData);
      
         if (envelope != null)
            envelope.add(currBuilder);
         else
         {
            if (root == null)
               root = new CompositeBuilder(ROOT_ELEMENT);
            
            root.add(currBuilder);
         }
      }
      
      // The validation section is always added whatever the flags are, so responseData must carry
      // a validation result.
      currBuilder = new ValidationMessageBuilder(responseData);
      
      if (envelope != null)
         envelope.add(currBuilder);
      else
      {
         if (root == null)
            root = new CompositeBuilder(ROOT_ELEMENT);
         
         root.add(currBuilder);
      }
      
      // The SA section is included only when a calculation result is present.
      if (responseData.getSaCalculationResult() != null)
      {
         currBuilder = new SACalculationMessageBuilder(responseData);
      
         if (envelope != null)
            envelope.add(currBuilder);
         else
         {
            if (root == null)
               root = new CompositeBuilder(ROOT_ELEMENT);
            
            root.add(currBuilder);
         }
      }
         
      return root;
   }
}
