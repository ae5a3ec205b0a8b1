/*
 * Mutable holder for the values one response is built from. The factory reads its flags and SA
 * result to pick builders, and each builder reads the fields it writes. Most string fields may be
 * null and then become empty or omitted elements.
 */
package uk.gov.ralvavo.aspire.lts.responder;

import java.io.File;
import java.io.PrintStream;

public class ResponseData
 {
   /**
    * When null, the envelope writes a fixed default correlation id instead.
    */
   private String correlationId;
   
   private String messageClass;
   
   private String irMark;
   
   /**
    * When true, the factory adds the IRMarkDetails builder.
    */
   private boolean validationStatus;
   
   /**
    * Chooses the IRMarkDetails content; null gives an element with no valid attribute.
    */
   private IrmarkStatus irmarkStatus;
   
   private PrintStream responseOut;

   /**
    * The validation errors
    */
   private String validationResult;

   /**
    * The raw XML supplied by the calculation web service
    */
   private String saCalculationResult;

   /**
    * The flag identifying whether an envelope is required (as opposed to the
    * raw message).
    */
   private boolean envelopeRequired;
   
   /**
    * The XSLT transform to use for the response message.
    */
   private File xsltStylesheet;
   
   private String transactionId;
   
   private String formName;
   
   private String utr;
   
   /**
    * Copied into the envelope's ResponseEndPoint element, which is empty when this is null.
    */
   private String responseEndPoint;
   
   public String getCorrelationId()
   {
      return correlationId;
   }

   public void setCorrelationId(String correlationId)
   {
      this.correlationId = correlationId;
   }
   
   /**
    * Must be non-null once a response is built, because the validation builder searches it without
    * a null check.
    */
   public String getValidationResult()
   {
      return validationResult;
   }

   public void setValidationResult(String validationResult)
   {
      this.validationResult = validationResult;
   }

   
   public boolean isEnvelopeRequired()
   {
      return envelopeRequired;
   }

   public void setEnvelopeRequired(boolean envelopeRequired)
   {
      this.envelopeRequired = envelopeRequired;
   }

   public String getMessageClass()
   {
      return messageClass;
   }

   public void setMessageClass(String messageClass)
   {
      this.messageClass = messageClass;
   }

   /**
    * Responder uses this without a null check and requires an existing, readable, non-empty
    * regular file.
    */
   public File getXsltStylesheet()
   {
      return xsltStylesheet;
   }

   public void setXsltStylesheet(File xsltStylesheet)
   {
      this.xsltStylesheet = xsltStylesheet;
   }

   public String getIRMark()
   {
      return irMark;
   }

   public void setIRMark(String mark)
   {
      this.irMark = mark;
   }

   public String getResponseEndPoint()
   {
      return responseEndPoint;
   }

   public void setResponseEndPoint(String responseEndPoint)
   {
      this.responseEndPoint = responseEndPoint;
   }

   /**
    * A null value makes the factory leave the SA calculation section out.
    */
   public String getSaCalculationResult()
   {
      return saCalculationResult;
   }

   public void setSaCalculationResult(String saCalculationResult)
   {
      this.saCalculationResult = saCalculationResult;
   }

   public String getTransactionId()
   {
      return transactionId;
   }

   public void setTransactionId(String transactionId)
   {
      this.transactionId = transactionId;
   }

   /**
    * Written only for a valid IRmark, and left out entirely when null.
    */
   public String getUTR()
   {
      return utr;
   }

   public void setUTR(String utr)
   {
      this.utr = utr;
   }
   
   public String getFormName()
   {
      return formName;
   }

   public void setFormName(String formName)
   {
      this.formName = formName;
   }

   public boolean isValidationStatus()
   {
      return validationStatus;
   }

   public void setValidationStatus(boolean validationStatus)
   {
      this.validationStatus = validationStatus;
   }

   public IrmarkStatus getIrmarkStatus()
   {
      return irmarkStatus;
   }

   public void setIrmarkStatus(IrmarkStatus irmarkStatus)
   {
      this.irmarkStatus = irmarkStatus;
   }   
}
