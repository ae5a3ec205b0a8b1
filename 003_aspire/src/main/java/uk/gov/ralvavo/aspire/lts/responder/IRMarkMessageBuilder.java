/*
 * Builds the IRMarkDetails fragment of a response from a shared ResponseData, and picks its
 * content by the IRmark status. The factory creates it only when the validation-status flag is
 * set. It adds it under the envelope or the root composite, whose build clones this document's
 * root element. It is a leaf builder that accepts no children and reports none.
 */
package uk.gov.ralvavo.aspire.lts.responder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.jdom.DefaultJDOMFactory;
import org.jdom.Document;
import org.jdom.Element;

import uk.gov.ralvavo.aspire.lts.irmark.IRMarkCalc;

public class IRMarkMessageBuilder implements ResponseBuilder
{
   /**
    * The name of the root element for the <code>Document</code> object that 
    * will be constructed from the data held in this builder.
    */
   public static final String ROOT_ELEMENT = "IRMarkDetails";
   public static final String VALID_ATTRIBUTE = "valid";
   /**
    * The name of the class element for the <code>Document</code> object.
    */
   public static final String CLASS_ELEMENT = "Class";
   public static final String CURRENT_TIMESTAMP_ELEMENT = "CurrentTimestamp";
   public static final String FORM_NAME_ELEMENT = "FormName";
   public static final String SERVICE_NAME_ELEMENT = "ServiceName";
   public static final String IR_MARK_ELEMENT = "IRmark";
   public static final String IR_MARK_HUMAN_READABLE_ELEMENT = "IRmarkHumanReadable";
   public static final String UTR_ELEMENT = "UTR";
   
   private ResponseData responseData;   
   
   public IRMarkMessageBuilder(ResponseData responseData)
   {
      // Rejecting null here lets build read responseData with no further checks.
      if (responseData == null)
         throw new NullPointerException("summary");
     
      this.responseData = responseData;
   }

   /**
    * {@inheritDoc}
    */
   public void add(ResponseBuilder builder) throws UnsupportedOperationException
   {
      // Any attempt to nest a child fails, with a message naming this class and the interface
      // method.
      throw new UnsupportedOperationException(
            getClass().getName() + ".add(" + ResponseBuilder.class.getName() + ")");
   }

   /**
    * {@inheritDoc}
    */   
   public Document build() throws ResponderException
   {
      // Create a new instance of a Document with the specified root element 
      // name
      Element rootElement = new Element(ROOT_ELEMENT);
      
      // Only a valid mark produces child elements. noIrmark and invalidIrmark set just the
      // attribute, and a null status leaves a bare IRMarkDetails element with no valid attribute.
      if (responseData.getIrmarkStatus() != null && responseData.getIrmarkStatus().equals(IrmarkStatus.validIrmark))
      {
         rootElement.setAttribute(VALID_ATTRIBUTE, "true");
         
         Element currElement = new Element(CLASS_ELEMENT);
         if (responseData.getMessageClass() != null)
            currElement.setText(responseData.getMessageClass());
         rootElement.addContent(currElement);
         
         currElement = new Element(CURRENT_TIMESTAMP_ELEMENT);
         // Formats the current time in the JVM's default time zone as hour.minute, the word on,
         // then day/month/year. A fresh formatter per call means no SimpleDateFormat is shared
         // between threads.
         currElement.setText(new SimpleDateFormat("HH.mm 'on' dd/MM/yyyy").format(new Date()));
         rootElement.addContent(currElement);
         
         // FormName, IRmark and IRmarkHumanReadable are always added, left empty when their value
         // is null.
         currElement = new Element(FORM_NAME_ELEMENT);
         if (responseData.getFormName() != null)
            currElement.setText(responseData.getFormName());
         rootElement.addContent(currElement);

         currElement = new Element(IR_MARK_ELEMENT);
         if (responseData.getIRMark()!= null)
            currElement.setText(responseData.getIRMark());
         rootElement.addContent(currElement);
                      
         currElement = new Element(IR_MARK_HUMAN_READABLE_ELEMENT);
         // The readable form comes from the same stored mark as IRmark, so both stay empty
         // together when no mark is held.
         if (responseData.getIRMark() != null)
         {
            // convert Base64 text ->  bytes 
            byte[] rawIRMark = IRMarkCalc.decodeBase64(responseData.getIRMark());
            // encode bytes -> human readable form
            currElement.setText(IRMarkCalc.toBase32(rawIRMark));
         }
         rootElement.addContent(currElement);

         // if we have the UTR then include it in the response message
         if(responseData.getUTR() != null)
         {
            // Unlike the other children, UTR is left out altogether rather than written empty when
            // no value is held.
            currElement = new Element(UTR_ELEMENT);
            currElement.setText(responseData.getUTR());
            rootElement.addContent(currElement);
         }
      }
      else if (responseData.getIrmarkStatus() != null && responseData.getIrmarkStatus().equals(IrmarkStatus.noIrmark))
         rootElement.setAttribute(VALID_ATTRIBUTE, "no-irmark-found");
      else if (responseData.getIrmarkStatus() != null && responseData.getIrmarkStatus().equals(IrmarkStatus.invalidIrmark))
         rootElement.setAttribute(VALID_ATTRIBUTE, "false");
      
      return new DefaultJDOMFactory().document(rootElement);
   }   
   
   public Iterator<ResponseBuilder> getChildren()
   {
      // Null signals no children, as the ResponseBuilder contract allows.
      return null;
   }   
}
