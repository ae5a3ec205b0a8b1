package uk.gov.ralvavo.aspire.lts.responder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.jdom.DefaultJDOMFactory;
import org.jdom.Document;
import org.jdom.Element;

/**
 * Builds the Envelope element with Class, CorrelationID, GatewayTimestamp, ResponseEndPoint and
 * TransactionID in that fixed order. These are followed by the root element of each child builder,
 * in the order the children were added.
 */
public class EnvelopeBuilder implements ResponseBuilder
{
   /**
    * Used when the request carries no correlation ID, so the CorrelationID element is never empty.
    */
   public static final String DEFAULT_CORRELATION_ID = "11223344556677889900";
   
   /**
    * The name of the root element for the <code>Document</code> object that 
    * will be constructed from the data held in this builder.
    */
   public static final String ROOT_ELEMENT = "Envelope";
   
   /**
    * The name of the correlation ID element for the <code>Document</code> 
    * object.
    */
   public static final String CORRELATION_ID_ELEMENT = "CorrelationID";
   
   /**
    * The name of the class element for the <code>Document</code> object.
    */
   public static final String CLASS_ELEMENT = "Class";
   
   /**
    * The name of the timestamp element for the <code>Document</code> 
    * object.
    */
   public static final String TIMESTAMP_ELEMENT = "GatewayTimestamp";
   
   /**
    * The name of the response end point element for the <code>Document</code> 
    * object.
    */
   public static final String RESPONSE_END_POINT_ELEMENT = "ResponseEndPoint";
   
   /**
    * The name of the transaction ID element for the <code>Document</code> 
    * object.
    */
   public static final String TRANSACTION_ID_ELEMENT = "TransactionID";
   
   /**
    * The <CODE>SimpleDateFormat</CODE> format of the submitted timestamp
    */
   private static final String TIMESTAMP_FORMAT="yyyy-MM-dd'T'HH:mm:ss.SSS";
   
   /**
    * Optional list of <code>ResponseBuilder</code> objects that collectively
    * make up the envelope message.
    */
   private List<ResponseBuilder> mainMessageBuilders;
      
   /**
    * The data to be added to the <code>Document</code> that will be created
    * by this class.
    */
   private ResponseData responseData;

   /**
    * Create a new instance of <code>EnvelopeBuilder</code>. 
    * @param responseData The data to be added to the envelope.
    */
   public EnvelopeBuilder(ResponseData responseData)
   {
      // Rejected at construction so that build can read the data without checking for null.
      if (responseData == null)
         throw new NullPointerException("responseData");

      this.responseData = responseData;
   }
   
   /**
    * {@inheritDoc}
    */
   public void add(ResponseBuilder builder)
   {
      if (mainMessageBuilders == null)
         mainMessageBuilders = new ArrayList<ResponseBuilder>(2);
      
      mainMessageBuilders.add(builder);
   }
   
   /**
    * {@inheritDoc}
    */
   public Document build() throws ResponderException
   {
      // Create a new instance of a Document with the specified root element 
      // name
      Element rootElement = new Element(ROOT_ELEMENT);

      // Each header element is added even when its value is null. The element is then left empty,
      // so the envelope always starts with the same five children.
      Element currElement = new Element(CLASS_ELEMENT);
      if (responseData.getMessageClass() != null)
         currElement.setText(responseData.getMessageClass());
      rootElement.addContent(currElement);
      
      currElement = new Element(CORRELATION_ID_ELEMENT);
      
      // The CorrelationID value in the response envelope header must always be populated.
      // If the request message does not contain a CorrelationID then a default value
      // is inserted into the response envelope.
      if ( responseData.getCorrelationId() != null)
    	  currElement.setText(responseData.getCorrelationId());
      else
    	  currElement.setText(DEFAULT_CORRELATION_ID);
          
      rootElement.addContent(currElement);

      // This is the local time with milliseconds and no zone, for example a time part of
      // 14:03:02.500. A new SimpleDateFormat is made per call because instances are not
      // thread-safe.
      currElement = new Element(TIMESTAMP_ELEMENT);
      try
      {
         currElement.setText(new SimpleDateFormat(TIMESTAMP_FORMAT).format(new Date()));
      }
      catch (IllegalArgumentException iae)
      {
          // A formatting failure is written into the element as text instead of aborting the
          // build.
          currElement.setText("!!Formatting Error - " + iae.getMessage() + "!!");
      }
      rootElement.addContent(currElement);
      
      currElement = new Element(RESPONSE_END_POINT_ELEMENT);
      if (responseData.getResponseEndPoint() != null)
         currElement.setText((responseData.getResponseEndPoint()));
      rootElement.addContent(currElement);
      
      currElement = new Element(TRANSACTION_ID_ELEMENT);
      if (responseData.getTransactionId() != null)
         currElement.setText(responseData.getTransactionId());
      rootElement.addContent(currElement);

      // Child sections are appended after the header elements, so the header always comes first.
      if (mainMessageBuilders != null)
      {  
         // Add the content from the other builders to the 
         // Document
         for (ResponseBuilder currBuilder : mainMessageBuilders)
         {
            Document doc = currBuilder.build();
            
            if (doc != null)
               rootElement.addContent((Element)doc.getRootElement().clone());
         }
      }
         
      return new DefaultJDOMFactory().document(rootElement);
   }   
   
   /**
    * {@inheritDoc}
    */
   public Iterator<ResponseBuilder> getChildren()
   {
      return (mainMessageBuilders != null ? mainMessageBuilders.iterator() : null);
   }
}
